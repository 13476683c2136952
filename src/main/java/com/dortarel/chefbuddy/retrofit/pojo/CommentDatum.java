/*
 * Maps one comment as Gson reads it; every field also has a setter, so an instance can be filled
 * by hand as well.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a trending dish image.
 */
public class CommentDatum {

    @SerializedName("comments")
    @Expose
    private String comments;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_avatar")
    @Expose
    private String userAvatar;

    /**
     * Kept as the raw server string; nothing here parses it, so any date formatting happens where
     * it is shown.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getComments() {
        return comments;
    }

    /**
     * Setters assign with no checks, so null or empty text is stored exactly as given.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
