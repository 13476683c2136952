/*
 * Wraps one reply: a message, a success flag and a PrivacyPolicyData read from "data". Gson fills
 * it, and callers reach the payload through getPrivacyPolicyData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivacyPolicyResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private PrivacyPolicyData privacyPolicyData;
    /**
     * A primitive boolean, so a missing key reads as false; the data object may be null, so check
     * it before use.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public String getMessage() {
        return message;
    }

    public PrivacyPolicyData getPrivacyPolicyData() {
        return privacyPolicyData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrivacyPolicyData(PrivacyPolicyData privacyPolicyData) {
        this.privacyPolicyData = privacyPolicyData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
