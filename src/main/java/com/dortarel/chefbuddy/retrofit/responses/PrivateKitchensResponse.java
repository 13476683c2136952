/*
 * Holds a parsed reply: a success flag, a server message and a BuyerPrivateKitchenData payload,
 * each mapped from its JSON key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.BuyerPrivateKitchenData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchensResponse {

    /**
     * A boxed Boolean that is null when the key is absent; check it before unboxing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Free text from the server, null when none is sent.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private BuyerPrivateKitchenData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public BuyerPrivateKitchenData getData() {
        return data;
    }
}
