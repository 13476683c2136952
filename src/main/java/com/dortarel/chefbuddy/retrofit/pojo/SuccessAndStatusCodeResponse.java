/*
 * Reads only the success flag from a response.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response carrying only the success flag.
 */
public class SuccessAndStatusCodeResponse {

    /**
     * Primitive, so a missing or null "success" reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
