/*
 * Maps the liked-images reply: a list under "data" plus a success flag and a message.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the seller profile liked-images call.
 */
public class BuddyLikedImagesData {

    @SerializedName("data")
    @Expose
    private List<BuddyImagesDatum> buddyImagesData;

    /**
     * Boxed, so it stays null when the reply lacks the key; test it with Boolean.TRUE.equals
     * rather than unboxing it.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    public List<BuddyImagesDatum> getBuddyImagesData() {
        return buddyImagesData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
