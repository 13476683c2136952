/*
 * Gson parses this envelope for the all-answers call: a success flag, a status number and message
 * taken from the body, and one TopicQuestionAllAnswersData under "data". Unlike the other
 * envelopes in this package, success is a primitive and data is a single object rather than a
 * list.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicQuestionAllAnswersResponse {

    /**
     * Primitive, so a body without "success" reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private TopicQuestionAllAnswersData data;

    public TopicQuestionAllAnswersData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(TopicQuestionAllAnswersData data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
