/*
 * Envelope for the dish-view detail call; Gson fills success, message and the
 * MergedActiveDishViewDetailData found under "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MergedActiveOrderDishViewDetailsResponse {
    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Reached through getData and setData, not through accessors named after the field; Gson reads
     * and writes the field directly, so renaming these methods does not change decoding.
     */
    @SerializedName("data")
    @Expose
    private MergedActiveDishViewDetailData mergedActiveDishViewDetailData;

    public MergedActiveDishViewDetailData getData() {
        return mergedActiveDishViewDetailData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }


    public void setData(MergedActiveDishViewDetailData mergedActiveDishViewDetailData) {
        this.mergedActiveDishViewDetailData = mergedActiveDishViewDetailData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
