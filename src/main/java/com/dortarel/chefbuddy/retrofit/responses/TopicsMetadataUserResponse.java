/*
 * Gson model for a response envelope that holds a list of TopicsMetadataUserData entries with
 * status fields, filled from JSON and read through the getters.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicsMetadataUserResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<TopicsMetadataUserData> data;
    /**
     * Boxed, so it stays null when the JSON has no "httpStatus" key, and unboxing it to int would
     * then throw.
     */
    @Expose
    @SerializedName("httpStatus")
    private Integer httpStatus;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Primitive, so an absent "success" key leaves it false rather than null.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public ArrayList<TopicsMetadataUserData> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(ArrayList<TopicsMetadataUserData> data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
