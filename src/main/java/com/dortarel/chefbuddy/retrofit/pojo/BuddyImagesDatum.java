/*
 * Maps one image entry from JSON through Gson, with a getter and setter per field and no other
 * logic. Counters are split between types: total_comments, total_likes, pass and love are
 * Integers, while total_views and total_shares are Strings. Flags such as is_liked and is_selected
 * are Integers. Absent keys leave fields null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyImagesDatum {

    /**
     * Gson's Integer adapter also accepts a quoted number, so "7" becomes 7, but text such as
     * "7.5" or "abc" makes parsing of the whole response fail with a JsonSyntaxException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tag_id")
    @Expose
    private Integer tagId;
    /**
     * A boxed flag: comparing it with == 1 unboxes it and throws a NullPointerException when the
     * key was absent, while Integer.valueOf(1).equals(getIsSelected()) avoids that.
     */
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("dish_name")
    @Expose
    private String dishName;
    /**
     * Text, not a number: a JSON 250 arrives as "250", and adding to it needs Integer.parseInt
     * first.
     */
    @SerializedName("total_views")
    @Expose
    private String totalViews;
    @SerializedName("total_shares")
    @Expose
    private String totalShares;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    /**
     * Integer flag; getIsLiked() == 1 throws a NullPointerException if the key was missing.
     */
    @SerializedName("is_liked")
    @Expose
    private Integer isLiked;
    /**
     * image and image_thumb are separate keys, as are user_profile and user_profile_thumb; nothing
     * here falls back from one to the other.
     */
    @SerializedName("image_thumb")
    @Expose
    private String imageThumb;
    @SerializedName("user_profile_thumb")
    @Expose
    private String userProfileThumb;
    @SerializedName("total_comments")
    @Expose
    private Integer totalComments;
    @SerializedName("total_likes")
    @Expose
    private Integer totalLikes;
    @SerializedName("pass")
    @Expose
    private Integer pass;
    @SerializedName("love")
    @Expose
    private Integer love;

    public String getDescription() {
        return description;
    }

    public String getDishName() {
        return dishName;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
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

    /**
     * Returns null, not 0, when "love" was absent from the JSON.
     */
    public Integer getLove() {
        return love;
    }

    public Integer getPass() {
        return pass;
    }

    public Integer getTagId() {
        return tagId;
    }

    public Integer getTotalComments() {
        return totalComments;
    }

    public Integer getTotalLikes() {
        return totalLikes;
    }

    public String getTotalShares() {
        return totalShares;
    }

    public String getTotalViews() {
        return totalViews;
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

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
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

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public void setTotalComments(Integer totalComments) {
        this.totalComments = totalComments;
    }

    /**
     * Does not adjust isLiked; each field is set on its own.
     */
    public void setTotalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
    }

    public void setTotalShares(String totalShares) {
        this.totalShares = totalShares;
    }

    /**
     * Takes text, so a numeric count must be converted, for example with String.valueOf, before it
     * is set.
     */
    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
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
