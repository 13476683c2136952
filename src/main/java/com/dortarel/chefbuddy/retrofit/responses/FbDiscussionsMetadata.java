/*
 * Holds a header and body text that Gson reads from "header" and "text"; both stay null if their
 * keys are missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FbDiscussionsMetadata {

    @SerializedName("header")
    @Expose
    private String header;
    @SerializedName("text")
    @Expose
    private String text;

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }
}
