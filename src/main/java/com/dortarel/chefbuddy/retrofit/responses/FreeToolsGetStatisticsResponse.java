/*
 * Reply whose only mapped field is the FreeToolsGetStatisticsData payload under "data"; other keys
 * are ignored.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetStatisticsResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsGetStatisticsData data;

    public FreeToolsGetStatisticsData getData() {
        return data;
    }
}
