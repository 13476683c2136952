/*
 * Acts as an envelope for a reply that carries an HTTP status, a success flag and a
 * PostFileAndFetchUrlData payload under "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostFileAndFetchUrlResponse {

    @SerializedName("data")
    @Expose
    private PostFileAndFetchUrlData data;

    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;

    /**
     * success is a primitive boolean, so a missing key reads as false, while httpStatus is an
     * Integer and stays null when absent.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public PostFileAndFetchUrlData getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(PostFileAndFetchUrlData data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
