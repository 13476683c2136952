/*
 * Gson model of an image item: @SerializedName maps snake_case JSON keys to the fields, and
 * @Expose marks them for a Gson configured to require it. hasInteracted and isAvailable carry
 * neither annotation and are set only through their setters. Identity is the imageId alone, since
 * equals and hashCode both use it, so collections treat items with the same id as duplicates. It
 * implements Serializable, and every field is a String, Integer or boolean.
 */
package com.dortarel.chefbuddy.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrendingImagesCombinedData implements Serializable {
    /**
     * Equal when imageId values match, e.g. two items with id 42 and different descriptions are
     * equal. obj is cast directly and both ids are unboxed, so it must be this type with a
     * non-null imageId.
     */
    @Override
    public boolean equals(Object obj) {
        TrendingImagesCombinedData data = (TrendingImagesCombinedData)obj;
        return this.getImageId().intValue() == data.getImageId().intValue();
    }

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

    public Integer getIsSelected() {
        return isSelected;
    }

    public Integer getLove() {
        return love;
    }

    public Integer getPass() {
        return pass;
    }

    public Integer getRating() {
        return rating;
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

    /**
     * total_likes, total_shares and total_views arrive as Strings while total_comments is an
     * Integer, so numeric use of these three needs parsing.
     */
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

    /**
     * Has no JSON mapping; isHasInteracted() reads it back.
     */
    public void setHasInteracted(boolean hasInteracted) {
        this.hasInteracted = hasInteracted;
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

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public void setLove(Integer love) {
        this.love = love;
    }

    public void setPass(Integer pass) {
        this.pass = pass;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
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

    public boolean isHasInteracted() {
        return hasInteracted;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    /**
     * Agrees with equals: equal ids give equal hashes, and Integer's hash of 42 is 42. It likewise
     * needs a non-null imageId.
     */
    @Override
    public int hashCode() {
        return this.getImageId().hashCode();
    }

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Key for equals and hashCode; changing it while the object is in a HashSet or HashMap breaks
     * lookups.
     */
    @SerializedName("image_id")
    @Expose
    private Integer imageId;
    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;
    @SerializedName("is_liked")
    @Expose
    private Integer isLiked;
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;
    @SerializedName("love")
    @Expose
    private Integer love;
    @SerializedName("pass")
    @Expose
    private Integer pass;
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("tag_id")
    @Expose
    private Integer tagId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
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

    /**
     * Has no annotations and starts false on each new instance.
     */
    private boolean hasInteracted;

    /**
     * Has no annotations; read with isAvailable() and written with setAvailable().
     */
    private boolean isAvailable;
}
