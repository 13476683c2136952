/*
 * Holds the reply to resending the OTP as Gson fills it: a success flag and the server's message.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for sending the OTP again.
 */
public class ResendOTPResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The flag is a boxed Boolean, so this returns null when the key is missing.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
