/*
 * Gson envelope pairing a PollData payload, read from the "data" key, with a success flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendingDishPollResponse {
    @Expose
    @SerializedName("data")
    private PollData pollData;
    /**
     * Boxed Boolean, so it is null when absent, and using it directly in a condition would throw.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    public PollData getPollData() {
        return pollData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setPollData(PollData pollData) {
        this.pollData = pollData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
