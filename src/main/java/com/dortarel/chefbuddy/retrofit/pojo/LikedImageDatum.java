/*
 * Describes one liked dish image entry: its id, a liked flag, the poster's profile and name, the
 * image and dish text, four engagement totals, and buddy and tag ids. Every field is bound to a
 * snake_case key and is reached only through plain getters and setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikedImageDatum {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Stored as an Integer, not a Boolean, so callers compare it against numbers, and it is null
     * when the key is absent.
     */
    @SerializedName("is_liked")
    @Expose
    private Integer isLiked;
    /**
     * Both user_profile and image are plain strings; nothing here checks their format or builds a
     * full address from them.
     */
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("dish_name")
    @Expose
    private String dishName;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * All four totals are boxed Integers, so a missing key yields null rather than 0, and each
     * must be null-checked before arithmetic or unboxing.
     */
    @SerializedName("total_likes")
    @Expose
    private Integer totalLikes;
    @SerializedName("total_shares")
    @Expose
    private Integer totalShares;
    @SerializedName("total_views")
    @Expose
    private Integer totalViews;
    @SerializedName("total_comments")
    @Expose
    private Integer totalComments;
    /**
     * buddy_id and tag_id are numeric here, while the ids in the locality classes are strings, so
     * moving a value between them needs a conversion.
     */
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("tag_id")
    @Expose
    private Integer tagId;

    public Integer getBuddyId() {
        return buddyId;
    }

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

    public Integer getIsLiked() {
        return isLiked;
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

    public Integer getTotalShares() {
        return totalShares;
    }

    public Integer getTotalViews() {
        return totalViews;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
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

    public void setIsLiked(Integer isLiked) {
        this.isLiked = isLiked;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public void setTotalComments(Integer totalComments) {
        this.totalComments = totalComments;
    }

    public void setTotalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
    }

    public void setTotalShares(Integer totalShares) {
        this.totalShares = totalShares;
    }

    public void setTotalViews(Integer totalViews) {
        this.totalViews = totalViews;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

}
