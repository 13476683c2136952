/*
 * Wraps only the "data" object as PrivatenKitchenNChefDetailsData; no success flag is parsed, so
 * callers can only test data for null.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivatenKitchenNChefDetailsResponse {

    @SerializedName("data")
    @Expose
    private PrivatenKitchenNChefDetailsData data;

    public PrivatenKitchenNChefDetailsData getData() {
        return data;
    }
}
