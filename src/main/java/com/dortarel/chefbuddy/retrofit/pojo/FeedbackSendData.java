/*
 * Write-only: with no getters, the two setters fill content and username, and Gson reads the
 * fields to build the body.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A feedback on the seller's profile, sent wrapped as "feedback".
 */
public class FeedbackSendData {

    @SerializedName("content")
    @Expose
    private String content;

    /**
     * Sent under the lowercase "username" key.
     */
    @SerializedName("username")
    @Expose
    private String username;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
