/*
 * Reply with a success flag, a message and an IndependentKitchenData payload from the pojo
 * package.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.IndependentKitchenData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndependentAddressResponse {

    /**
     * Primitive boolean: an absent key reads as false, while the message and data stay null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private IndependentKitchenData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public IndependentKitchenData getData() {
        return data;
    }
}
