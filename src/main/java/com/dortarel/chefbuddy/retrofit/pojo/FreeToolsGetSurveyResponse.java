/*
 * Wraps the surveys reply; getData() returns the parsed "data" object, or null when the reply has
 * none.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the surveys call.
 */
public class FreeToolsGetSurveyResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsGetSurveyData data;

    public FreeToolsGetSurveyData getData() {
        return data;
    }
}
