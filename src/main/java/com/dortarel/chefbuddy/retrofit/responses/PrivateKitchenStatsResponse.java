/*
 * Holds a parsed reply: a success flag, a server message and a PrivateKitchenStatsData payload,
 * each mapped from its own JSON key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenStatsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchenStatsResponse {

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
    private PrivateKitchenStatsData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public PrivateKitchenStatsData getData() {
        return data;
    }
}
