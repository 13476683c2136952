/*
 * Gson fills the image payload from the "data" object and the status from "success", and nothing
 * sets either field after parsing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the trending dish images calls.
 */
public class TrendingDishImageData {

    @SerializedName("data")
    @Expose
    private TrendingImageData trendingImageData;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public TrendingImageData getTrendingImageData() {
        return trendingImageData;
    }

    /**
     * Returns null, not false, when "success" is absent from the reply.
     */
    public Boolean getSuccess() {
        return success;
    }
}
