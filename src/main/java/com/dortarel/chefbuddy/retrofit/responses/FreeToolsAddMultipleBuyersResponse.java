/*
 * Wraps the result of adding several buyers, with a status code, a message and a success flag
 * beside a data object that holds the two buyer lists.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsAddMultipleBuyersResponse {

    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("data")
    @Expose
    private FreeToolsAddMultipleBuyersData data;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public FreeToolsAddMultipleBuyersData getData() {
        return data;
    }

    public void setData(FreeToolsAddMultipleBuyersData data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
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

    /**
     * This is a primitive boolean, so a response without a success key leaves it false, whereas
     * httpStatus is an Integer and stays null in the same case.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
}
