/*
 * Wraps one TopicFetchAnswerData under data, together with httpStatus and a Boolean success.
 * getSuccess returns null when the key is missing, so unboxing it without a check throws
 * NullPointerException.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicFetchAnswerResponse {

    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * data is a single object here, not a list; a JSON array under this key makes Gson fail the
     * parse.
     */
    @SerializedName("data")
    @Expose
    private TopicFetchAnswerData data;

    public TopicFetchAnswerData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(TopicFetchAnswerData data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
