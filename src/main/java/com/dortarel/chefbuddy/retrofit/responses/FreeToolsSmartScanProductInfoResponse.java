/*
 * Reply whose only mapped field is FreeToolsSmartScanProductInfoData under "data"; the getter
 * returns null if the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSmartScanProductInfoResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsSmartScanProductInfoData data;

    public FreeToolsSmartScanProductInfoData getData() {
        return data;
    }
}
