/*
 * Holds the reply to sending a dish wish as Gson fills it: a success flag and the server's
 * message.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for sending a dish wish.
 */
public class SendWishResponse {

    /**
     * This is a primitive boolean, so a reply without "success" reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
