/*
 * Wraps the dish view reply: one data object, not a list, and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the active orders dish view calls.
 */
public class FreeToolsActiveOrderDishViewResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsActiveOrderDishViewData data;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public FreeToolsActiveOrderDishViewData getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
