/*
 * Top-level reply for the feed call: Gson maps data to a list of DishtionaryFeedDatum entries and
 * copies httpStatus and success as sent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishtionaryFeedResponse {

    @SerializedName("data")
    @Expose
    private List<DishtionaryFeedDatum> dishtionaryFeedData = null;
    @SerializedName("httpStatus")
    @Expose
    private int httpStatus;
    @SerializedName("success")
    @Expose
    private boolean success;

    public List<DishtionaryFeedDatum> getDishtionaryFeedData() {
        return dishtionaryFeedData;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDishtionaryFeedData(List<DishtionaryFeedDatum> dishtionaryFeedData) {
        this.dishtionaryFeedData = dishtionaryFeedData;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
