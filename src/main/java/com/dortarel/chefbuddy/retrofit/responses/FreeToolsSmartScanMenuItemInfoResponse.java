/*
 * Reply whose only mapped field is a FreeToolsSmartScanMenuItemData payload under "data"; it is
 * null when that key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSmartScanMenuItemInfoResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsSmartScanMenuItemData data;

    public FreeToolsSmartScanMenuItemData getData() {
        return data;
    }
}
