/*
 * Gson envelope for the reply to posting an answer: the nested data object carries the new
 * answer's id, alongside a status string, a message and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerPostedToQuestionResponse {

    @SerializedName("data")
    @Expose
    private AnswerIdData data;

    @SerializedName("httpStatus")
    @Expose
    private String httpStatus;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Primitive boolean, so a reply without a "success" key reads as false rather than null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public AnswerPostedToQuestionResponse() {

    }

    /**
     * Returns null when the reply had no "data" object, so check it before calling getAnswer_id.
     */
    public AnswerIdData getData() {
        return data;
    }

    public String getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setData(AnswerIdData data) {
        this.data = data;
    }

    public void setHttpStatus(String httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
