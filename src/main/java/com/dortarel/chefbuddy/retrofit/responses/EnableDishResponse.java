/*
 * Gson maps the enable-dish reply into a status flag, a message and an EnableDishData payload.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnableDishResponse {

    /**
     * Boxed, so this is null when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private EnableDishData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EnableDishData getData() {
        return data;
    }
}
