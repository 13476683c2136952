/*
 * Envelope for the answered-questions call: a success flag, a status number from the body, and a
 * list of labelled TopicQuestionAnsweredData groups under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicQuestionsAnsweredResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    /**
     * Stays null when the body has no "data" key, so callers must check before looping over the
     * groups.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<TopicQuestionAnsweredData> data = null;

    public ArrayList<TopicQuestionAnsweredData> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<TopicQuestionAnsweredData> data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
