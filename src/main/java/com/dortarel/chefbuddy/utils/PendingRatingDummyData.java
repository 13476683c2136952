/*
 * Maps a JSON object with dummy_data, message and success keys through Gson's SerializedName.
 * Expose only matters when Gson is built to exclude unannotated fields. A missing success key
 * leaves the Boolean null, so unboxing it throws.
 */
package com.dortarel.chefbuddy.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingRatingDummyData {

    @SerializedName("dummy_data")
    @Expose
    private DummyData dummyData;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public DummyData getDummyData() {
        return dummyData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setDummyData(DummyData dummyData) {
        this.dummyData = dummyData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
