/*
 * Wraps the updated kitchen data with the server's code and message, all three read-only once
 * parsed.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen update calls.
 */
public class PrivateKitchenUpdateData {

    @SerializedName("data")
    @Expose
    private UpdatedData updatedData;

    /**
     * Boxed, so it is null when the key is missing; compare it with equals rather than ==, since
     * Integer identity holds only for small cached values.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    public UpdatedData getUpdatedData() {
        return updatedData;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
