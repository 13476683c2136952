/*
 * Models a response envelope of message, success flag and one Order under the data key, all filled
 * by Gson.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailsResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Order data = null;

    public String getMessage() {
        return message;
    }

    /**
     * Exposes the data field under the name order; a response without data leaves it null, and
     * success is also null if its key is absent.
     */
    public Order getOrder() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder(Order order) {
        this.data = order;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
