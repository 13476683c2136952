/*
 * Holds one buddy entry decoded from JSON: id, name, profile image links, completed order count,
 * follower count and a following value. Unlike the boxed fields in the nearby classes, every field
 * here is a primitive int or a String. An absent numeric key therefore reads as 0 and cannot be
 * told apart from a real zero.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestFollowDatum {

    @SerializedName("buddy_id")
    @Expose
    private int buddyId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_profile")
    @Expose
    private String buddyProfile;
    @SerializedName("buddy_profile_thumb")
    @Expose
    private String buddyProfileThumb;
    @SerializedName("buddy_completed_orders")
    @Expose
    private int buddyCompletedOrders;
    @SerializedName("followers_count")
    @Expose
    private int followersCount;
    @SerializedName("following")
    @Expose
    private int following;

    public int getBuddyCompletedOrders() {
        return buddyCompletedOrders;
    }

    public int getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyProfile() {
        return buddyProfile;
    }

    public String getBuddyProfileThumb() {
        return buddyProfileThumb;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowing() {
        return following;
    }

    public void setBuddyCompletedOrders(int buddyCompletedOrders) {
        this.buddyCompletedOrders = buddyCompletedOrders;
    }

    public void setBuddyId(int buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyProfile(String buddyProfile) {
        this.buddyProfile = buddyProfile;
    }

    public void setBuddyProfileThumb(String buddyProfileThumb) {
        this.buddyProfileThumb = buddyProfileThumb;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

}
