/*
 * Maps a user's profile and activity stats from JSON: text fields for profile, name, email, phone,
 * hub name and preferences, plus numeric likes, bookmarks, followers, user id and level. Accessors
 * read and assign fields directly.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherStatsData {

    /**
     * Profile, preference and look-out values are kept as the strings received; nothing here
     * splits or checks them.
     */
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("additional_preference")
    @Expose
    private String additionalPreference;
    @SerializedName("regular_look_outs")
    @Expose
    private String regularLookOuts;
    /**
     * All the numeric fields are boxed Integers, so a missing JSON key leaves null instead of 0,
     * which lets a caller tell absent apart from zero.
     */
    @SerializedName("liked_photo")
    @Expose
    private Integer likedPhoto;
    @SerializedName("bookmarks")
    @Expose
    private Integer bookmarks;
    /**
     * Unlike the string ids used by other classes here, user_id is numeric and is mapped to an
     * Integer.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_followers")
    @Expose
    private Integer userFollowers;
    @SerializedName("level")
    @Expose
    private Integer level;

    public String getAdditionalPreference() {
        return additionalPreference;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws on null.
     */
    public Integer getBookmarks() {
        return bookmarks;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getHubName() {
        return hubName;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getLikedPhoto() {
        return likedPhoto;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile() {
        return profile;
    }

    public String getRegularLookOuts() {
        return regularLookOuts;
    }

    public Integer getUserFollowers() {
        return userFollowers;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAdditionalPreference(String additionalPreference) {
        this.additionalPreference = additionalPreference;
    }

    public void setBookmarks(Integer bookmarks) {
        this.bookmarks = bookmarks;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLikedPhoto(Integer likedPhoto) {
        this.likedPhoto = likedPhoto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRegularLookOuts(String regularLookOuts) {
        this.regularLookOuts = regularLookOuts;
    }

    public void setUserFollowers(Integer userFollowers) {
        this.userFollowers = userFollowers;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
