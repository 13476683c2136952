/*
 * Models a JSON response with a message, a success flag and a nested object under the "data" key,
 * decoded by Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingRatingsData {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Boxed Boolean, so it is null when the key is missing, and an unchecked if (getSuccess())
     * would throw NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data")
    @Expose
    private DataRatings dataRatings;

    public DataRatings getDataRatings() {
        return dataRatings;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setDataRatings(DataRatings dataRatings) {
        this.dataRatings = dataRatings;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
