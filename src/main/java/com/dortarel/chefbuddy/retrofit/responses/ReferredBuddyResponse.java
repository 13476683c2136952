/*
 * Top-level reply holding a success flag, a message and the nested referral summary under data,
 * all filled by Gson from the matching JSON keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferredBuddyResponse {

    /**
     * Null when the data key is missing or null, and nothing here ties that to the success flag.
     */
    @SerializedName("data")
    @Expose
    private ReferredBuddyDatum referredBuddyData = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is a boxed Boolean, so it is null if the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getMessage() {
        return message;
    }

    public ReferredBuddyDatum getReferredBuddyData() {
        return referredBuddyData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReferredBuddyData(ReferredBuddyDatum referredBuddyData) {
        this.referredBuddyData = referredBuddyData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
