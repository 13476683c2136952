/*
 * Decodes a reply carrying a success flag, a message and an optional error object mapped to
 * FreeToolsErrorResponse.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuccessAndMessageResponseOnly {
    /**
     * Null when the JSON has no error key.
     */
    @SerializedName("error")
    @Expose
    private FreeToolsErrorResponse error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A primitive boolean, so a reply without the key reads as false rather than null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public FreeToolsErrorResponse getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setError(FreeToolsErrorResponse error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
