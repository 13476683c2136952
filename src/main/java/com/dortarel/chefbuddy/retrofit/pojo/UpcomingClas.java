/*
 * Describes one upcoming class booking as read from JSON: the buddy hosting it, where and when it
 * starts, what was ordered and for how much. Fields are filled by Gson through their
 * @SerializedName keys and read back with getters; no value is checked or derived here.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingClas {

    @SerializedName("banner_image")
    @Expose
    private String bannerImage;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_phone")
    @Expose
    private String buddyPhone;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed Double: null when the key is missing, and a JSON integer such as 500 arrives as 500.0.
     */
    @SerializedName("grand_total")
    @Expose
    private Double grandTotal;
    /**
     * itemId and orderedUnit are boxed Integers, so an absent key yields null and unboxing it into
     * an int throws NullPointerException.
     */
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    /**
     * Coordinates arrive as strings, so callers parse them, for example with Double.parseDouble,
     * before using them as numbers; a blank or malformed value makes that parse throw
     * NumberFormatException.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("ordered_unit")
    @Expose
    private Integer orderedUnit;
    /**
     * start_time is stored as raw text with no parsing, so its time zone and format are whatever
     * the server sends.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("title")
    @Expose
    private String title;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyPhone() {
        return buddyPhone;
    }

    public String getDescription() {
        return description;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocality() {
        return locality;
    }

    public Integer getOrderedUnit() {
        return orderedUnit;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyPhone(String buddyPhone) {
        this.buddyPhone = buddyPhone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setOrderedUnit(Integer orderedUnit) {
        this.orderedUnit = orderedUnit;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
