/*
 * Wraps a list reply in which Gson fills httpStatus, success and message, and decodes each element
 * of the data array as a TopicDetailsQAData. success is a primitive boolean, so a missing key
 * reads as false rather than null. A missing data key leaves the list null, not empty.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicDetailsQAResponse {

    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private ArrayList<TopicDetailsQAData> data = null;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Returns the stored list itself, not a copy, so adding to it or removing from it changes this
     * response.
     */
    public ArrayList<TopicDetailsQAData> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setData(ArrayList<TopicDetailsQAData> data) {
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
