/*
 * Response envelope that Gson fills from a body with the keys data, httpStatus, message and
 * success. The payload is the BuySlotData under data.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuySlotDataResponse {

    @SerializedName("data")
    @Expose
    private BuySlotData buySlotData;
    /**
     * httpStatus and success are primitives, so missing keys read as 0 and false. An absent
     * success therefore looks the same as a failed call.
     */
    @SerializedName("httpStatus")
    @Expose
    private int httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private boolean success;

    public BuySlotData getBuySlotData() {
        return buySlotData;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBuySlotData(BuySlotData buySlotData) {
        this.buySlotData = buySlotData;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
