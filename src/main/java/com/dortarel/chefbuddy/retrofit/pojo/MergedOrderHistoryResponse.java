/*
 * Envelope for the order-history call, pairing success and message with the MergedOrderHistorydata
 * decoded from "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MergedOrderHistoryResponse {
    /**
     * False when the key is missing.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when data is absent; the history groups and offsets are reached only through this
     * object.
     */
    @SerializedName("data")
    @Expose
    private MergedOrderHistorydata mergedOrderHistorydata;

    public MergedOrderHistorydata getMergedOrderHistorydata() {
        return mergedOrderHistorydata;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }


    public void setMergedOrderHistorydata(MergedOrderHistorydata mergedOrderHistorydata) {
        this.mergedOrderHistorydata = mergedOrderHistorydata;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
