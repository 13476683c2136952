/*
 * Maps a goodies-category response: an HTTP status, a success flag, a message and a "data" object
 * read into GoodiesData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodiesCategoryResponse {

    /**
     * httpStatus and success are primitives, so a missing httpStatus reads as 0 and a missing
     * success as false, and a caller cannot tell either apart from the server sending that value.
     */
    @Expose
    @SerializedName("httpStatus")
    private int httpStatus;

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * It is serialized as "data" even though the field is named goodiesData.
     */
    @Expose
    @SerializedName("data")
    private GoodiesData goodiesData;

    public GoodiesCategoryResponse() {

    }

    public GoodiesData getGoodiesData() {
        return goodiesData;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setGoodiesData(GoodiesData goodiesData) {
        this.goodiesData = goodiesData;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
