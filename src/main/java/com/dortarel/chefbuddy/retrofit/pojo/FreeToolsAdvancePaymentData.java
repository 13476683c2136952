/*
 * Response wrapper for an advance payment call: a success flag, a message, and the payload read
 * from the JSON key data into AdvancePaymentData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsAdvancePaymentData {

    /**
     * This is a primitive, so it reads as false when the response omits success.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is data; this field is null when the response has no data object.
     */
    @SerializedName("data")
    @Expose
    private AdvancePaymentData advancePaymentData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AdvancePaymentData getAdvancePaymentData() {
        return advancePaymentData;
    }

    public void setAdvancePaymentData(AdvancePaymentData advancePaymentData) {
        this.advancePaymentData = advancePaymentData;
    }
}
