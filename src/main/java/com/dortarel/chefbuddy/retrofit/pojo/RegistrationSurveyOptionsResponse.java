/*
 * Pairs the survey options data under "data" with the call's success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the registration survey options call.
 */
public class RegistrationSurveyOptionsResponse {

    @SerializedName("data")
    @Expose
    private RegistrationSurveyOptionsData data;

    /**
     * Boxed, so it is null when "success" is missing; check for null before unboxing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public RegistrationSurveyOptionsData getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }
}
