/*
 * Envelope that Gson fills from a JSON response: a success flag, a message, and the object under
 * the "data" key, which is mapped to ReviewFileImportData. The field is named
 * reviewFileImportData, but only the "data" key in the annotation matters for the mapping.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewFileImportResponse {

    /**
     * A primitive boolean, so a response without "success" leaves it false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ReviewFileImportData reviewFileImportData;

    public String getMessage() {
        return message;
    }

    public ReviewFileImportData getReviewFileImportData() {
        return reviewFileImportData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReviewFileImportData(ReviewFileImportData reviewFileImportData) {
        this.reviewFileImportData = reviewFileImportData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
