/*
 * Envelope for the order-count call: Gson fills a success flag, a message and the counters object
 * found under "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MergedActiveOrderCountResponse {
    /**
     * Primitive boolean, so a body without the success key decodes as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the data key is missing or null, so read isSuccess and check this before
     * using the counts.
     */
    @SerializedName("data")
    @Expose
    private MergedActiveOrderCountData mergedActiveOrderCountData;

    public MergedActiveOrderCountData getMergedActiveOrderCountData() {
        return mergedActiveOrderCountData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }


    public void setMergedActiveOrderCountData(MergedActiveOrderCountData mergedActiveOrderCountData) {
        this.mergedActiveOrderCountData = mergedActiveOrderCountData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
