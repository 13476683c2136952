package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the merged active orders dish view call.
 */
public class MergedActiveOrderDishViewResponse {

    @SerializedName("data")
    @Expose
    private MergedActiveOrderDishViewData data;

    public MergedActiveOrderDishViewData getData() {
        return data;
    }
}
