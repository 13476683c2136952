/*
 * Holds a parsed body with a primitive success flag, a message and a FreeToolsActiveOrder read
 * from "data", which in turn holds the order list under "orders".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsActiveOrderResponse {

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when "data" is missing; check it before calling getFreeToolsActiveOrdersData.
     */
    @SerializedName("data")
    @Expose
    private FreeToolsActiveOrder activeOrder;

    public FreeToolsActiveOrder getActiveOrder() {
        return activeOrder;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setActiveOrder(FreeToolsActiveOrder activeOrder) {
        this.activeOrder = activeOrder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
