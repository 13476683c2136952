/*
 * Gson model of a response envelope whose "data" object becomes a CreditHistoryData, alongside a
 * message and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyCreditsHistoryData {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private CreditHistoryData creditHistoryData;
    /**
     * Boxed Boolean: a missing "success" key yields null, and unboxing that in a condition throws
     * a NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public CreditHistoryData getCreditHistoryData() {
        return creditHistoryData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCreditHistoryData(CreditHistoryData creditHistoryData) {
        this.creditHistoryData = creditHistoryData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
