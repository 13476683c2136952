package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the merged active orders time view call.
 */
public class MergedActiveOrderTimeViewResponse {

    @SerializedName("data")
    @Expose
    private MergedActiveOrderData data;

    public MergedActiveOrderData getData() {
        return data;
    }
}
