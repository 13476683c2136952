/*
 * Envelope for the expertise call: a success flag, a status number from the body, and a flat list
 * of TopicWiseExpertise under "data", with no labelled groups.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicWiseExpertiseResponse {

    /**
     * Boxed, so it is null when "success" is missing, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("data")
    @Expose
    private ArrayList<TopicWiseExpertise> data = null;

    public ArrayList<TopicWiseExpertise> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<TopicWiseExpertise> data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
