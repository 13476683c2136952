/*
 * Holds one seller entry decoded from JSON, with every field kept as a string under its snake_case
 * key, and turns the raw last_active timestamp into a label. getLastActiveString is the only
 * method with logic. It parses lastActive as a GMT timestamp, measures the day gap to the current
 * time through DateUtil, and returns either a fixed label or a formatted date. The class is
 * Serializable and has no transient fields, so every field is included when an instance is
 * serialized.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ActiveSeller implements Serializable {
    @Expose
    @SerializedName("buddy_name")
    private String buddyName;
    @Expose
    @SerializedName("profile")
    private String profile;
    @Expose
    @SerializedName("profile_thumb")
    private String profileThumb;
    @Expose
    @SerializedName("is_following")
    private String isFollowing;
    @Expose
    @SerializedName("meals_sold")
    private String mealsSold;
    @Expose
    @SerializedName("is_new")
    private String isNew;

    @Expose
    @SerializedName("buddy_id")
    private String buddyId;
    @Expose
    @SerializedName("is_active")
    private String isActive;
    @Expose
    @SerializedName("followers_count")
    private String followersCount;
    @Expose
    @SerializedName("last_active")
    private String lastActive;

    /**
     * Label strings; getLastActiveString returns YESTERDAY and SELLING directly, so editing their
     * text changes what that method returns.
     */
    public static final String YESTERDAY = "1 day ago";
    public static final String TWODAYSAGO = "2 DAYS AGO";
    public static final String THREEDAYSAGO = "3 DAYS AGO";
    public static final String SELLING = "SELLING NOW";

    public String getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getLastActive() {
        return lastActive;
    }

    /**
     * Builds a label from lastActive, which must match yyyy-MM-dd HH:mm:ss and is read as GMT. A
     * fresh DateUtil is created on every call, so nothing is cached between calls.
     */
    public String getLastActiveString() {
        DateUtil dateUtil = new DateUtil();
        Date currDate = Calendar.getInstance().getTime();
        try {
            Date lastActiveDate = dateUtil.getDateFromStringWithoutTizone("yyyy-MM-dd HH:mm:ss", "GMT", lastActive);
            // Whole-day difference, with the current date passed first and the last-active date
            // second; getDateDiff decides the sign, and only the results 0 or more and exactly -1
            // get fixed labels.
            long dateDiff = dateUtil.getDateDiff(currDate, lastActiveDate, TimeUnit.DAYS);

                // A gap of 0 days or more yields SELLING NOW and -1 yields 1 day ago; anything
                // lower, for example -5, falls through to the date printed as dd-MM-yyyy in GMT.
                if (dateDiff >= 0) {
                    return SELLING;
                } else if (dateDiff == -1) {
                    return YESTERDAY;

                } else {
                    return dateUtil.getStringOfDate("dd-MM-yyyy", "GMT", lastActiveDate);
                }

        } catch (ParseException ex) {
            // A lastActive that fails to parse returns this literal text instead of propagating
            // the ParseException.
            return "Parse error";
        }
    }

    public String getMealsSold() {
        return mealsSold;
    }

    public String getProfile() {
        return profile;
    }

    public String getProfileThumb() {
        return profileThumb;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public void setMealsSold(String mealsSold) {
        this.mealsSold = mealsSold;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setProfileThumb(String profileThumb) {
        this.profileThumb = profileThumb;
    }
}
