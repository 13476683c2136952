/*
 * Describes one image post as Gson fills it from JSON: the poster's id, name and profile pictures,
 * the image and its thumbnail, a description, a tag, and view, like, comment and share totals.
 * Types are mixed: views, likes and shares are strings, while comments, ids and the liked value
 * are boxed Integers, so callers parse the strings but null-check the Integers. Every field is a
 * String or Integer, so Java serialization can write the whole object. Fields are only copied in
 * and out; nothing is computed here.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopImage implements Serializable {

    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    @SerializedName("user_profile_thumb")
    @Expose
    private String userProfileThumb;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * String totals need parsing before arithmetic, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text, so a missing key fails there.
     */
    @SerializedName("total_views")
    @Expose
    private String totalViews;
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;
    /**
     * Boxed Integer, null when the key is absent; adding to it directly would unbox it and throw
     * NullPointerException in that case.
     */
    @SerializedName("total_comments")
    @Expose
    private Integer totalComments;

    public String getTotalShares() {
        return totalShares;
    }

    public void setTotalShares(String totalShares) {
        this.totalShares = totalShares;
    }

    @SerializedName("total_shares")
    @Expose
    private String totalShares;

    public String getTagName() {
        return tagName;
    }

    @SerializedName("tag_name")
    @Expose
    private String tagName;
    /**
     * Holds whatever integer the JSON sends under "is_liked". It is an Integer, not a Boolean, so
     * callers compare its value instead of testing it as a flag, and it is null when the key is
     * missing.
     */
    @SerializedName("is_liked")
    @Expose
    private Integer isLiked;
    /**
     * Boxed like tagId and userId, so each of these ids can be null when its key is missing.
     */
    @SerializedName("image_id")
    @Expose
    private Integer imageId;

    @SerializedName("tag_id")
    @Expose
    private Integer tagId;

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public Integer getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Integer isLiked) {
        this.isLiked = isLiked;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public String getUserProfileThumb() {
        return userProfileThumb;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getDescription() {
        return description;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public Integer getTotalComments() {
        return totalComments;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public void setUserProfileThumb(String userProfileThumb) {
        this.userProfileThumb = userProfileThumb;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public void setTotalComments(Integer totalComments) {
        this.totalComments = totalComments;
    }
}
