/*
 * Holds one option's display text and value, read-only once Gson fills them from the survey
 * options response.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of the registration survey.
 */
public class RegistrationSurveyOptions {

    @SerializedName("text")
    @Expose
    private String text;

    /**
     * The value is a string kept separate from the displayed text, and it is null when absent.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
