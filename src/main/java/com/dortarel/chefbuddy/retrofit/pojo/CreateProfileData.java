/*
 * Collects the fields of a profile to be created: lists of offerings, badges, polls, feedback,
 * gallery entries, specialisations, areas and top dishes, plus text fields and two flags.
 * CreateProfileWrapperData holds it in its profile field. Unlike the annotated classes here, no
 * field carries @SerializedName, so a Gson converter with default naming writes each field under
 * its Java name, such as showStatsOnProfile.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class CreateProfileData {

    /**
     * The lists start null, and with Gson's default settings null fields are left out of the
     * written JSON, so an unset list is omitted rather than sent as an empty array.
     */
    private List<Offering> offerings = null;
    private List<ProfileBadge> badges = null;
    private List<FeaturedPoll> featuredPolls = null;
    private List<FeaturedFeedback> featuredFeedbacks = null;
    private List<String> gallery = null;
    private List<String> specialisations = null;
    private List<String> operationalAreas = null;
    private List<ProfileTopDish> topDishes = null;
    private String storeLocation;
    /**
     * showStatsOnProfile and allowContact are primitive booleans: they default to false and Gson
     * writes them even when never set, so an untouched flag goes out as false.
     */
    private boolean showStatsOnProfile;
    private String brandPromise;
    /**
     * Text fields carry no validation here; an empty or null name or bio is kept as given.
     */
    private String profileImageKey;
    private String shortBio;
    private String name;
    private boolean allowContact;

    public List<ProfileBadge> getBadges() {
        return badges;
    }

    public String getBrandPromise() {
        return brandPromise;
    }

    public List<FeaturedFeedback> getFeaturedFeedbacks() {
        return featuredFeedbacks;
    }

    public List<FeaturedPoll> getFeaturedPolls() {
        return featuredPolls;
    }

    public List<String> getGallery() {
        return gallery;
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

    public String getProfileImageKey() {
        return profileImageKey;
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

    public List<ProfileTopDish> getTopDishes() {
        return topDishes;
    }

    /**
     * Boolean getters use the is prefix, which does not affect Gson, since it reads fields rather
     * than accessors.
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

    public void setBadges(List<ProfileBadge> badges) {
        this.badges = badges;
    }

    public void setBrandPromise(String brandPromise) {
        this.brandPromise = brandPromise;
    }

    public void setFeaturedFeedbacks(List<FeaturedFeedback> featuredFeedbacks) {
        this.featuredFeedbacks = featuredFeedbacks;
    }

    public void setFeaturedPolls(List<FeaturedPoll> featuredPolls) {
        this.featuredPolls = featuredPolls;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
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

    public void setProfileImageKey(String profileImageKey) {
        this.profileImageKey = profileImageKey;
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

    public void setTopDishes(List<ProfileTopDish> topDishes) {
        this.topDishes = topDishes;
    }
}
