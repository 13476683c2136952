/*
 * Holds the about-us reply as Gson fills it: a success flag, a message and the data object, each
 * returned unchanged by its getter.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the about-us call; "data" holds the app texts.
 */
public class AboutUsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private AboutUsData data;

    /**
     * The flag is a boxed Boolean, so this returns null when the reply has no "success" key.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public AboutUsData getData() {
        return data;
    }
}
