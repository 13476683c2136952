/*
 * Models one image entry read by Gson. It holds the image and thumbnail strings, a description,
 * and a tag id and name. It also holds counters for comments, likes, shares and views, a liked
 * value, and the user's id, name and profile image strings. It is Serializable, and every method
 * is a plain getter or setter with no derived values.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewImage implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Ids and some counters here are boxed Integer. A missing key leaves them null, and unboxing a
     * null into an int throws NullPointerException.
     */
    @SerializedName("image_id")
    @Expose
    private Integer imageId;
    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;
    /**
     * Held as an Integer rather than a boolean, so callers test its value themselves; the class
     * gives no meaning to particular numbers.
     */
    @SerializedName("is_liked")
    @Expose
    private Integer isLiked;
    @SerializedName("tag_id")
    @Expose
    private Integer tagId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
    /**
     * Comments are counted as an Integer, but likes, shares and views below are Strings. Callers
     * must parse those three before any arithmetic, and a non-numeric string would fail at that
     * point.
     */
    @SerializedName("total_comments")
    @Expose
    private Integer totalComments;
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;
    @SerializedName("total_shares")
    @Expose
    private String totalShares;
    @SerializedName("total_views")
    @Expose
    private String totalViews;
    /**
     * userId, userName and the two profile strings are read independently from the JSON, so any
     * one of them may be null while the others are set.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    @SerializedName("user_profile_thumb")
    @Expose
    private String userProfileThumb;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public Integer getImageId() {
        return imageId;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public Integer getIsLiked() {
        return isLiked;
    }

    public Integer getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public Integer getTotalComments() {
        return totalComments;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public String getTotalShares() {
        return totalShares;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public String getUserProfileThumb() {
        return userProfileThumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setIsLiked(Integer isLiked) {
        this.isLiked = isLiked;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTotalComments(Integer totalComments) {
        this.totalComments = totalComments;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public void setTotalShares(String totalShares) {
        this.totalShares = totalShares;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public void setUserProfileThumb(String userProfileThumb) {
        this.userProfileThumb = userProfileThumb;
    }
}
