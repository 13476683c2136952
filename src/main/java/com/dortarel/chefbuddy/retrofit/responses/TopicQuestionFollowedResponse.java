/*
 * Envelope for the followed-questions call: a success flag, a status number from the body, and a
 * list of labelled TopicQuestionFollowedData groups under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicQuestionFollowedResponse {

    /**
     * Boxed, so it is null when the body omits "success", and using it directly as a condition
     * would throw on unboxing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("data")
    @Expose
    private ArrayList<TopicQuestionFollowedData> data = null;

    public ArrayList<TopicQuestionFollowedData> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<TopicQuestionFollowedData> data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
