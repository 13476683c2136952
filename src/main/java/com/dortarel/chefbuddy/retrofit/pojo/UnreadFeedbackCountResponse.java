/*
 * Reads a single feedbacksCount number from JSON.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnreadFeedbackCountResponse {
    @SerializedName("feedbacksCount")
    @Expose
    private int feedbacksCount;

    public int getFeedbacksCount() {
        return feedbacksCount;
    }

    public void setFeedbacksCount(int feedbacksCount) {
        this.feedbacksCount = feedbacksCount;
    }
}
