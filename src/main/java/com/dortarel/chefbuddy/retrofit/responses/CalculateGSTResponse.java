/*
 * Gson maps the GST calculation reply into a status flag, a server message and the price values as
 * PriceParams under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.PriceParams;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalculateGSTResponse {

    /**
     * Boxed, so this is null when absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null unless the server sends a "message" key.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private PriceParams data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public PriceParams getData() {
        return data;
    }
}
