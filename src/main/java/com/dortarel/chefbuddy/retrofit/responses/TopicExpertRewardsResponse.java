/*
 * Wraps a TopicExpertRewardsData under the data key, together with httpStatus and success. The
 * class has no message field, so Gson skips any message key in the JSON.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicExpertRewardsResponse {

    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    /**
     * success is a Boolean, unlike the primitive boolean in some sibling responses, so a missing
     * key gives null. Check getSuccess() for null before using it as a condition.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private TopicExpertRewardsData data;

    public TopicExpertRewardsData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(TopicExpertRewardsData data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
