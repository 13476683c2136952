/*
 * Maps one chef summary from JSON: id, name, follow state, follower and serving totals, last
 * activity and profile images. Types differ between similar values: totalFollowers is an Integer
 * but totalServings a String. Every numeric field is boxed, so each one is null when its key is
 * missing rather than 0.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only getters and setters; no logic or checks.
 */
public class FavChefDatum {

    /**
     * Boxed; comparing two ids with == compares references, so use equals.
     */
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    /**
     * An Integer, not a Boolean; the code here doesn't fix which numbers mean which state, and a
     * null value throws if unboxed.
     */
    @SerializedName("is_following")
    @Expose
    private Integer isFollowing;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @SerializedName("last_active")
    @Expose
    private String lastActive;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed count; null if the key is absent.
     */
    @SerializedName("total_followers")
    @Expose
    private Integer totalFollowers;
    /**
     * A String, unlike the follower total, so it may hold formatted text and needs parsing before
     * math.
     */
    @SerializedName("total_servings")
    @Expose
    private String totalServings;
    /**
     * The full profile image and its thumbnail arrive as separate strings, from the "user_profile"
     * and "user_profile_thumb" keys.
     */
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    @SerializedName("user_profile_thumb")
    @Expose
    private String userProfileThumb;

    public Integer getBuddyId() {
        return buddyId;
    }

    public Integer getIsFollowing() {
        return isFollowing;
    }

    public String getLastActive() {
        return lastActive;
    }

    public String getName() {
        return name;
    }

    public Integer getTotalFollowers() {
        return totalFollowers;
    }

    public String getTotalServings() {
        return totalServings;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public String getUserProfileThumb() {
        return userProfileThumb;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
    }

    public void setIsFollowing(Integer isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalFollowers(Integer totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public void setTotalServings(String totalServings) {
        this.totalServings = totalServings;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

    public void setUserProfileThumb(String userProfileThumb) {
        this.userProfileThumb = userProfileThumb;
    }

}
