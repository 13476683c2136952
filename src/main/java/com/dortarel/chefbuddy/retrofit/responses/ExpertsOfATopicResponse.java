/*
 * Wraps a list of ExpertsOfATopic under the JSON key data, along with the httpStatus and success
 * values the body itself reports.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpertsOfATopicResponse {

    /**
     * Null when data is absent. Because ExpertsOfATopic equality uses only the user id, list
     * methods such as contains and indexOf match entries by id, ignoring case.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ExpertsOfATopic> data = null;
    @SerializedName("httpStatus")
    @Expose
    private Integer httpStatus;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public ArrayList<ExpertsOfATopic> getData() {
        return data;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<ExpertsOfATopic> data) {
        this.data = data;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }


}
