/*
 * Outer envelope of a group-data reply. Gson reads the status number, message and success flag
 * here, and nests the "data" object as a SecondaryFbGroupData holding the item list and page
 * count. Callers reach the items through getSecondaryFbGroupData().getFbGroupData().
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecondaryFbGroupDataResponse {

    @SerializedName("httpStatus")
    @Expose
    private int httpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private SecondaryFbGroupData secondaryFbGroupData;
    @SerializedName("success")
    @Expose
    private boolean success;

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public SecondaryFbGroupData getSecondaryFbGroupData() {
        return secondaryFbGroupData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSecondaryFbGroupData(SecondaryFbGroupData secondaryFbGroupData) {
        this.secondaryFbGroupData = secondaryFbGroupData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
