/*
 * Reply whose only mapped field is FreeToolsSSAfterOrderData under "data"; it is null when that
 * key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSSAfterOrderResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsSSAfterOrderData data;

    public FreeToolsSSAfterOrderData getData() {
        return data;
    }
}
