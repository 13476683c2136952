/*
 * Wraps a single-object reply: Gson decodes the data key into one TopicDetailsData, alongside
 * httpStatus, success and message.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicDetailsResponse {

    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    /**
     * success is a primitive boolean, so an absent or null success key leaves it false; false
     * alone does not show whether the server sent the key.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * data stays null when the key is missing or null, so check it before reading its members.
     */
    @SerializedName("data")
    @Expose
    private TopicDetailsData data;
    @SerializedName("message")
    @Expose
    private String message;

    public TopicDetailsData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setData(TopicDetailsData data) {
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
