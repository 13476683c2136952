/*
 * Carries a reply envelope of an integer payload, an HTTP status echoed in the body, a message and
 * a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackUserBannerResponse {

    @SerializedName("data")
    @Expose
    private Integer data;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A Boolean rather than boolean, so it is null when the key is missing, and unboxing it in an
     * if would throw NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public Integer getData() {
        return data;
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

    public void setData(Integer data) {
        this.data = data;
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
