/*
 * Represents one chef entry in a trending list as Gson reads it from JSON, binding snake_case keys
 * to fields and exposing them through getters and setters with no logic of their own.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendingChef
{
    /**
     * Every field, counts included, is a String, so a JSON number such as 12 arrives as the text
     * "12" and callers parse it before doing arithmetic; sorting the raw strings would put "12"
     * before "9".
     */
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    /**
     * cover and profile each have a matching _thumb key, giving two separate string values per
     * image; any of the four is null when its key is absent.
     */
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("cover_thumb")
    @Expose
    private String coverThumb;
    @SerializedName("followers_count")
    @Expose
    private String followersCount;
    /**
     * following is text too, so any true/false or 0/1 meaning it carries is decided by whoever
     * reads it, not here.
     */
    @SerializedName("following")
    @Expose
    private String following;
    @SerializedName("meals_sold_last_week")
    @Expose
    private String mealsSoldLastWeek;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("profile_thumb")
    @Expose
    private String profileThumb;

    public String getBuddyCompletedOrders() {
    return buddyCompletedOrders;
    }

    public String getBuddyId() {
    return buddyId;
    }

    public String getBuddyName() {
    return buddyName;
    }

    public String getCover() {
    return cover;
    }

    public String getCoverThumb() {
    return coverThumb;
    }

    public String getFollowersCount() {
    return followersCount;
    }

    public String getFollowing() {
    return following;
    }

    public String getMealsSoldLastWeek() {
    return mealsSoldLastWeek;
    }

    public String getProfile() {
    return profile;
    }

    public String getProfileThumb() {
    return profileThumb;
    }

    public void setBuddyCompletedOrders(String buddyCompletedOrders) {
    this.buddyCompletedOrders = buddyCompletedOrders;
    }

    public void setBuddyId(String buddyId) {
    this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
    this.buddyName = buddyName;
    }

    public void setCover(String cover) {
    this.cover = cover;
    }

    public void setCoverThumb(String coverThumb) {
    this.coverThumb = coverThumb;
    }

    public void setFollowersCount(String followersCount) {
    this.followersCount = followersCount;
    }

    public void setFollowing(String following) {
    this.following = following;
    }

    public void setMealsSoldLastWeek(String mealsSoldLastWeek) {
    this.mealsSoldLastWeek = mealsSoldLastWeek;
    }

    public void setProfile(String profile) {
    this.profile = profile;
    }

    public void setProfileThumb(String profileThumb) {
    this.profileThumb = profileThumb;
    }
}
