/*
 * Envelope that maps the response's "data" object to FTMenuThemeData along with its success flag;
 * getFTMenuThemeData returns null when "data" is absent, and success defaults to false.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the menu themes calls.
 */
public class MenuThemesResponse {

    @SerializedName("data")
    @Expose
    private FTMenuThemeData fTMenuThemeData;

    @SerializedName("success")
    @Expose
    private boolean success;

    public FTMenuThemeData getFTMenuThemeData() {
        return fTMenuThemeData;
    }

    public boolean isSuccess() {
        return success;
    }
}
