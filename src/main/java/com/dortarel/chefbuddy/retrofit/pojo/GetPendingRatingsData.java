/*
 * Maps a pending-ratings response: a message, a success flag and a "data" object read into
 * RatingData, each filled by Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPendingRatingsData {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is "data" while the Java name is ratingData, so the field can be renamed
     * without changing the wire name as long as the annotation stays.
     */
    @SerializedName("data")
    @Expose
    private RatingData ratingData ;
    /**
     * This is boxed, so it is null when "success" is absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public GetPendingRatingsData() {

    }


    public String getMessage() {
        return message;
    }

    public RatingData getRatingData() {
        return ratingData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRatingData(RatingData ratingData) {
        this.ratingData = ratingData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
