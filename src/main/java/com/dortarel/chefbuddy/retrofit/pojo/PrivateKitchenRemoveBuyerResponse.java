/*
 * Reads the success flag and message of a remove buyer response.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the remove private kitchen buyer calls.
 */
public class PrivateKitchenRemoveBuyerResponse {

    /**
     * Boxed, so a response without "success" leaves it null rather than false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
