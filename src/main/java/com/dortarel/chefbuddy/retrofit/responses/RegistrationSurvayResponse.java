/*
 * Holds a parsed reply: a primitive success flag and a list of SurveyQuestionData under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.SurveyQuestionData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Survey questions of the registration and charity surveys.
 */
public class RegistrationSurvayResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * This is null, not an empty list, when the reply has no "data" key, so check it before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<SurveyQuestionData> data;

    public boolean isSuccess() {
        return success;
    }

    public List<SurveyQuestionData> getData() {
        return data;
    }
}
