/*
 * Envelope that Gson fills for the class history data: the payload object under data, plus
 * httpStatus, message and success as sent in the body.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassHistoryDataResponse {

    /**
     * Null when the body has no data key, so callers check success or this field before reading
     * the two lists inside.
     */
    @SerializedName("data")
    @Expose
    private ClassHistoryData classHistoryData;
    /**
     * Comes from the JSON body and is independent of the status code of the transport response.
     */
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public ClassHistoryData getClassHistoryData() {
        return classHistoryData;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setClassHistoryData(ClassHistoryData classHistoryData) {
        this.classHistoryData = classHistoryData;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
