/*
 * Wraps the reply of getTopicExpertsIn in TopicsTSService, with an HTTP status and a success flag
 * read from the JSON body plus the TopicExpertsInData payload.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicExpertsInResponse {

    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("data")
    @Expose
    private TopicExpertsInData data = null;
    /**
     * Boolean rather than boolean, so a reply without the success key yields null, not false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public TopicExpertsInData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(TopicExpertsInData data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
