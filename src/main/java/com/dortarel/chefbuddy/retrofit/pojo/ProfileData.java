/*
 * Maps a seller profile from JSON: text fields, share links and image keys, counters, flags, and
 * nested lists of offerings, top dishes, badges, featured polls and featured feedbacks. Gson fills
 * each field by its @SerializedName key, and the getters and setters pass values through
 * unchanged. Counters and flags are primitives, so a missing key leaves them at 0, 0.0 or false.
 * Every list starts as null and stays null when its key is absent. Being Serializable, a whole
 * profile, nested lists included, can be written with Java serialization as long as the element
 * types allow it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileData implements Serializable {
    @SerializedName("brandPromise")
    @Expose
    private String brandPromise;
    /**
     * As an int, this counter stays 0 when the JSON value is missing or null, so a real zero
     * cannot be told apart from an absent value.
     */
    @SerializedName("brandPromiseLikesCount")
    @Expose
    private int brandPromiseLikesCount;
    @SerializedName("buyersCount")
    @Expose
    private int buyersCount;
    @SerializedName("feedbackShareUrl")
    @Expose
    private String feedbackShareUrl;
    @SerializedName("feedbacksCount")
    @Expose
    private int feedbacksCount;
    @SerializedName("mealsSoldCount")
    @Expose
    private int mealsSoldCount;
    /**
     * name and phone are plain strings, and no format check happens here.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * specialisations, operationalAreas and tags are string lists kept as they arrive; no removal
     * of duplicates and no sorting is applied here.
     */
    @SerializedName("specialisations")
    @Expose
    private List<String> specialisations = null;
    @SerializedName("operationalAreas")
    @Expose
    private List<String> operationalAreas = null;
    /**
     * Each element is built from one object in the "offerings" array, in the order the reply
     * gives.
     */
    @SerializedName("offerings")
    @Expose
    private List<Offering> offerings = null;
    @SerializedName("allowContact")
    @Expose
    private boolean allowContact;
    /**
     * Reads the reply's "_id" key into profileId and keeps it as a string; it is a separate value
     * from userId further down.
     */
    @SerializedName("_id")
    @Expose
    private String profileId;
    @SerializedName("profileImageKey")
    @Expose
    private String profileImageKey;
    @SerializedName("profileImageUrl")
    @Expose
    private String profileImageUrl;
    /**
     * Reads "completionPercent" as a double, so a fraction such as 62.5 is kept; the code does not
     * limit it to the range 0 to 100.
     */
    @SerializedName("completionPercent")
    @Expose
    private double profileCompletionPercent;
    @SerializedName("profileRank")
    @Expose
    private int profileRank;
    /**
     * The JSON key is "topDishes"; each array element becomes one ProfileTopDish.
     */
    @SerializedName("topDishes")
    @Expose
    private List<ProfileTopDish> profileTopDishes = null;
    /**
     * Reads the same "badges" key that ProfileBadgesResponse reads, here nested inside the
     * profile.
     */
    @SerializedName("badges")
    @Expose
    private List<ProfileBadge> profileBadges = null;
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;
    @SerializedName("shortBio")
    @Expose
    private String shortBio;
    /**
     * showStatsOnProfile is only carried here; nothing in this class hides or clears the counters
     * when it is false.
     */
    @SerializedName("showStatsOnProfile")
    @Expose
    private boolean showStatsOnProfile;
    @SerializedName("storeLocation")
    @Expose
    private String storeLocation;
    @SerializedName("tags")
    @Expose
    private List<String> tags = null;
    @SerializedName("thumbnailKey")
    @Expose
    private String thumbnailKey;
    /**
     * topViewsPercentBucket is stored as given, and no range or bucket limits are checked here.
     */
    @SerializedName("topViewsPercentBucket")
    @Expose
    private int topViewsPercentBucket;
    /**
     * featuredPolls takes PollsDatum elements and featuredFeedbacks takes FeaturedFeedback
     * elements, each from its own array key.
     */
    @SerializedName("featuredPolls")
    @Expose
    private List<PollsDatum> featuredPolls = null;
    @SerializedName("featuredFeedbacks")
    @Expose
    private List<FeaturedFeedback> featuredFeedbacks = null;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("viewsCount")
    @Expose
    private int viewsCount;

    public String getBrandPromise() {
        return brandPromise;
    }

    public int getBrandPromiseLikesCount() {
        return brandPromiseLikesCount;
    }

    public int getBuyersCount() {
        return buyersCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this profile.
     */
    public List<FeaturedFeedback> getFeaturedFeedbacks() {
        return featuredFeedbacks;
    }

    public List<PollsDatum> getFeaturedPolls() {
        return featuredPolls;
    }

    public String getFeedbackShareUrl() {
        return feedbackShareUrl;
    }

    public int getFeedbacksCount() {
        return feedbacksCount;
    }

    public int getMealsSoldCount() {
        return mealsSoldCount;
    }

    public String getName() {
        return name;
    }

    public List<Offering> getOfferings() {
        return offerings;
    }

    public List<String> getOperationalAreas() {
        return operationalAreas;
    }

    public String getPhone() {
        return phone;
    }

    public List<ProfileBadge> getProfileBadges() {
        return profileBadges;
    }

    /**
     * Returns the raw double from the reply, for example 62.5; any rounding for display is left to
     * the caller.
     */
    public double getProfileCompletionPercent() {
        return profileCompletionPercent;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileImageKey() {
        return profileImageKey;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public int getProfileRank() {
        return profileRank;
    }

    public List<ProfileTopDish> getProfileTopDishes() {
        return profileTopDishes;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShortBio() {
        return shortBio;
    }

    public List<String> getSpecialisations() {
        return specialisations;
    }

    public String getStoreLocation() {
        return storeLocation;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThumbnailKey() {
        return thumbnailKey;
    }

    public int getTopViewsPercentBucket() {
        return topViewsPercentBucket;
    }

    public String getUserId() {
        return userId;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    /**
     * The boolean accessors use the "is" prefix, and both return false when the reply left out the
     * key.
     */
    public boolean isAllowContact() {
        return allowContact;
    }

    public boolean isShowStatsOnProfile() {
        return showStatsOnProfile;
    }

    public void setAllowContact(boolean allowContact) {
        this.allowContact = allowContact;
    }

    public void setBrandPromise(String brandPromise) {
        this.brandPromise = brandPromise;
    }

    public void setBrandPromiseLikesCount(int brandPromiseLikesCount) {
        this.brandPromiseLikesCount = brandPromiseLikesCount;
    }

    public void setBuyersCount(int buyersCount) {
        this.buyersCount = buyersCount;
    }

    public void setFeaturedFeedbacks(List<FeaturedFeedback> featuredFeedbacks) {
        this.featuredFeedbacks = featuredFeedbacks;
    }

    public void setFeaturedPolls(List<PollsDatum> featuredPolls) {
        this.featuredPolls = featuredPolls;
    }

    public void setFeedbackShareUrl(String feedbackShareUrl) {
        this.feedbackShareUrl = feedbackShareUrl;
    }

    public void setFeedbacksCount(int feedbacksCount) {
        this.feedbacksCount = feedbacksCount;
    }

    public void setMealsSoldCount(int mealsSoldCount) {
        this.mealsSoldCount = mealsSoldCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferings(List<Offering> offerings) {
        this.offerings = offerings;
    }

    public void setOperationalAreas(List<String> operationalAreas) {
        this.operationalAreas = operationalAreas;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfileBadges(List<ProfileBadge> profileBadges) {
        this.profileBadges = profileBadges;
    }

    public void setProfileCompletionPercent(double profileCompletionPercent) {
        this.profileCompletionPercent = profileCompletionPercent;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileImageKey(String profileImageKey) {
        this.profileImageKey = profileImageKey;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setProfileRank(int profileRank) {
        this.profileRank = profileRank;
    }

    public void setProfileTopDishes(List<ProfileTopDish> profileTopDishes) {
        this.profileTopDishes = profileTopDishes;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShortBio(String shortBio) {
        this.shortBio = shortBio;
    }

    public void setShowStatsOnProfile(boolean showStatsOnProfile) {
        this.showStatsOnProfile = showStatsOnProfile;
    }

    public void setSpecialisations(List<String> specialisations) {
        this.specialisations = specialisations;
    }

    public void setStoreLocation(String storeLocation) {
        this.storeLocation = storeLocation;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThumbnailKey(String thumbnailKey) {
        this.thumbnailKey = thumbnailKey;
    }

    public void setTopViewsPercentBucket(int topViewsPercentBucket) {
        this.topViewsPercentBucket = topViewsPercentBucket;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }
}
