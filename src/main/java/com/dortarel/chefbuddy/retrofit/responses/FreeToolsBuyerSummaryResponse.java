/*
 * Keeps only the "data" object, as FreeToolsBuyerSummary, and Gson ignores other keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsBuyerSummaryResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsBuyerSummary data;

    public FreeToolsBuyerSummary getData() {
        return data;
    }
}
