/*
 * Top-level reply for trending topics, where data is a single object, not an array. The topic list
 * sits one level down in DishtionaryTrendingData, so callers reach it through two getters, and
 * either of them can return null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishtionaryTrendingTopicsResponse {

    @SerializedName("data")
    @Expose
    private DishtionaryTrendingData dishtionaryTrendingData;
    @SerializedName("httpStatus")
    @Expose
    private int httpStatus;
    @SerializedName("success")
    @Expose
    private boolean success;

    public DishtionaryTrendingData getDishtionaryTrendingData() {
        return dishtionaryTrendingData;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDishtionaryTrendingData(DishtionaryTrendingData dishtionaryTrendingData) {
        this.dishtionaryTrendingData = dishtionaryTrendingData;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
