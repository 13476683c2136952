/*
 * Holds a parsed onboarding response: a message, an OnboardingData object read from the "data"
 * key, and a boxed success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodyOnboardingData {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Bound to "data"; null when that key is missing or null in the body.
     */
    @SerializedName("data")
    @Expose
    private OnboardingData onboardingData;

    /**
     * Boxed, so it may be null; check it before using it as a boolean.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getMessage() {
        return message;
    }

    public OnboardingData getOnboardingData() {
        return onboardingData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnboardingData(OnboardingData onboardingData) {
        this.onboardingData = onboardingData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
