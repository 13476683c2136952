/*
 * Reads the FAQ languages reply: a "data" array of language entries and a "success" flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the FAQ languages call.
 */
public class FreeToolsFAQLanguagesResponse {

    @SerializedName("data")
    @Expose
    private List<FreeToolsFAQLanguages> data;

    /**
     * This is a boxed Boolean, so a missing key gives null, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<FreeToolsFAQLanguages> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }
}
