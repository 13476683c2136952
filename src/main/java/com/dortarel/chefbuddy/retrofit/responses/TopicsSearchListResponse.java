/*
 * Gson envelope for topic search results: a list of TopicsSearchListData plus status fields.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicsSearchListResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<TopicsSearchListData> data;
    /**
     * Declared as a String here, so a numeric JSON status is read as text, for example 200 becomes
     * "200".
     */
    @Expose
    @SerializedName("httpStatus")
    private String httpStatus;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Primitive, so it defaults to false when the key is missing.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public ArrayList<TopicsSearchListData> getData() {
        return data;
    }

    public String getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(ArrayList<TopicsSearchListData> data) {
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
