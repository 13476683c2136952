/*
 * Wraps a comments reply: the data array is decoded element by element into TopicAnswerComments,
 * alongside httpStatus, a primitive success flag and a message.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicGetCommentsResponse {

    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    /**
     * Defaults to false when the key is absent, since a primitive cannot hold null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * data is null, not an empty list, when the key is missing; an empty JSON array gives an empty
     * list. getData returns this same list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<TopicAnswerComments> data = null;
    @SerializedName("message")
    @Expose
    private String message;

    public ArrayList<TopicAnswerComments> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setData(ArrayList<TopicAnswerComments> data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
