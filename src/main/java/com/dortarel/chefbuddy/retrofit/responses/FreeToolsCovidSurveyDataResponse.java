/*
 * Keeps only the "data" object, as FreeToolsCovidSurveyResponseData; it is null if the key is
 * missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsCovidSurveyDataResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsCovidSurveyResponseData data;

    public FreeToolsCovidSurveyResponseData getData() {
        return data;
    }
}
