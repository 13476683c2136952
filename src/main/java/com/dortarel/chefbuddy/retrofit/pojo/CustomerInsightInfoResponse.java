/*
 * Response wrapper whose data payload decodes into BuyerSmartScanData, next to a message and a
 * success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerInsightInfoResponse {

    @SerializedName("data")
    @Expose
    private BuyerSmartScanData buyerSmartScanData;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * success is a primitive boolean, so an absent key reads as false rather than null, and a
     * caller cannot tell that case apart from an explicit false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public BuyerSmartScanData getBuyerSmartScanData() {
        return buyerSmartScanData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBuyerSmartScanData(BuyerSmartScanData buyerSmartScanData) {
        this.buyerSmartScanData = buyerSmartScanData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
