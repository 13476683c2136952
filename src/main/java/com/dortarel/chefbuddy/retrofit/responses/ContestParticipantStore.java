/*
 * Holds a participant store's name, image URL and user id, which Gson reads from camel-case keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Store of a contest participant; Serializable because ContestParticipant is.
 */
public class ContestParticipantStore implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Boxed Integer, so a missing "userId" stays null and unboxing it to int would throw; String
     * and Integer fields keep the class serializable.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getUserId() {
        return userId;
    }
}
