/*
 * Maps an earning summary reply: the data key goes into an EarningSummaryData object, alongside a
 * message string and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsEarningSummaryResponse {

    @Expose
    @SerializedName("data")
    private EarningSummaryData earningSummaryData;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A primitive boolean, so when the reply has no success key the flag keeps its default false
     * rather than null.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public EarningSummaryData getEarningSummaryData() {
        return earningSummaryData;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEarningSummaryData(EarningSummaryData earningSummaryData) {
        this.earningSummaryData = earningSummaryData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
