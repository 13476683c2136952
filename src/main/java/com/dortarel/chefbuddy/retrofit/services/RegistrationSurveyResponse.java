package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the sign-up survey answer: the chosen option, or the text typed for "other".
 */
public class RegistrationSurveyResponse {

    @SerializedName("response")
    @Expose
    private String response;

    public void setResponse(String response) {
        this.response = response;
    }
}
