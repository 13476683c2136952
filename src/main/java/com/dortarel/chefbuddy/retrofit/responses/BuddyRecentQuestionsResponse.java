/*
 * Top-level body of the recent-questions reply: Gson maps data to BuddyRecentQuestionsData and
 * keeps httpStatus and success beside it, each staying null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyRecentQuestionsResponse {

    /**
     * Starts null and stays null if the body has no data key, so check it before reading the
     * question list.
     */
    @SerializedName("data")
    @Expose
    private BuddyRecentQuestionsData data = null;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public BuddyRecentQuestionsData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(BuddyRecentQuestionsData data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
