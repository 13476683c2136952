/*
 * Reply with a success flag, a message and a JoinKitchenData payload from the pojo package.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.JoinKitchenData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinKitchenResponse {

    /**
     * Boxed Boolean, unlike the primitive flag in IndependentAddressResponse, so an absent key
     * gives null and unboxing it throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private JoinKitchenData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public JoinKitchenData getData() {
        return data;
    }
}
