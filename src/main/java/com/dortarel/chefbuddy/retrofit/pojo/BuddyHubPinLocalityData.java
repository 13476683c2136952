/*
 * Gson model of a response envelope holding a status number, a message, a success flag and a
 * "data" object read into LocalityHubData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyHubPinLocalityData {

    /**
     * Read from the "httpStatus" key in the body, so it can differ from the status code of the
     * HTTP response itself; a missing key gives null, and unboxing that to int throws.
     */
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private LocalityHubData localityHubData;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public LocalityHubData getLocalityHubData() {
        return localityHubData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setLocalityHubData(LocalityHubData localityHubData) {
        this.localityHubData = localityHubData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
