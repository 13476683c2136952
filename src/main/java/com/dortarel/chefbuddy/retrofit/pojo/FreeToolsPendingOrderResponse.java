/*
 * Maps a response envelope with the data, message and success keys through Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPendingOrderResponse {

    @SerializedName("data")
    @Expose
    private PendingOrderData pendingOrderData;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private boolean success;

    public String getMessage() {
        return message;
    }

    public PendingOrderData getPendingOrderData() {
        return pendingOrderData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPendingOrderData(PendingOrderData pendingOrderData) {
        this.pendingOrderData = pendingOrderData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
