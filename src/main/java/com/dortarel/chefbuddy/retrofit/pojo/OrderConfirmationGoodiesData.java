/*
 * Carries the numeric payload and the success flag that Gson reads from the goodies confirmation
 * response.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the order confirmation goodies call.
 */
public class OrderConfirmationGoodiesData {

    /**
     * The JSON "data" key is a bare number here, not an object, so it maps straight to a long and
     * stays 0 when absent.
     */
    @SerializedName("data")
    @Expose
    private long value;

    @SerializedName("success")
    @Expose
    private boolean success;

    public long getValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }
}
