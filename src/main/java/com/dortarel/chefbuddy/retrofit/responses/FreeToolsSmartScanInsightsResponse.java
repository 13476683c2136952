/*
 * Reply whose only mapped field is FreeToolsSmartScanInsightsResponseData under "data"; Gson
 * ignores any other JSON keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSmartScanInsightsResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsSmartScanInsightsResponseData data;

    public FreeToolsSmartScanInsightsResponseData getData() {
        return data;
    }
}
