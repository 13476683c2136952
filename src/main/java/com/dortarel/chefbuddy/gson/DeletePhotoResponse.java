/*
 * Holds the reply to deleting a photo as Gson fills it: a success flag and the server's message.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for deleting a gallery photo.
 */
public class DeletePhotoResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The flag is a boxed Boolean, so this is null when the key is absent.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
