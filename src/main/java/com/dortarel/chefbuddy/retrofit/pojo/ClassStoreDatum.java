/*
 * Describes one banner entry with a title, description, banner and cover images, a color code, a
 * buddy name and id, a lookup id, name and type, an event total and a reward amount. Gson maps
 * several JSON keys to fields with different names, so the SerializedName values, not the field
 * names, define the wire format. The all-argument constructor lets code build entries locally, but
 * Gson does not call it when parsing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes arguments, so Gson creates instances without running any constructor
 * and then sets the fields directly. Any default placed in a constructor would not apply to parsed
 * objects.
 */
public class ClassStoreDatum {

    /**
     * Bound to banner_id, so getItemId returns the banner identifier, which is separate from
     * itemLookupId.
     */
    @SerializedName("banner_id")
    @Expose
    private Integer itemId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("banner_image")
    @Expose
    private String bannerImage;
    @SerializedName("cover_image")
    @Expose
    private String coverImage;
    /**
     * Kept as the raw string from the JSON. Turning it into a color is left to the caller, which
     * must handle null or malformed text.
     */
    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("item_lookup_id")
    @Expose
    private Integer itemLookupId;
    /**
     * The generic keys name and type fill the lookup fields, so a JSON name never lands in title.
     */
    @SerializedName("name")
    @Expose
    private String itemLookupName;
    @SerializedName("type")
    @Expose
    private String itemLookupType;
    @SerializedName("total_events")
    @Expose
    private Integer totalEvents;
    /**
     * A string, so a numeric JSON value arrives as its text; for example, 50 becomes "50".
     */
    @SerializedName("reward_amount")
    @Expose
    private String rewardAmount;

    /**
     * Arguments follow the field order and are not checked. itemId comes first even though it
     * holds the banner identifier, and swapping itemId with itemLookupId, both Integer, compiles
     * without warning.
     */
    public ClassStoreDatum(Integer itemId, String title, String description, String bannerImage, String coverImage, String colorCode, String buddyName, Integer buddyId, Integer itemLookupId, String itemLookupName, String itemLookupType, Integer totalEvents, String rewardAmount) {
        this.itemId = itemId;
        this.title = title;
        this.description = description;
        this.bannerImage = bannerImage;
        this.coverImage = coverImage;
        this.colorCode = colorCode;
        this.buddyName = buddyName;
        this.buddyId = buddyId;
        this.itemLookupId = itemLookupId;
        this.itemLookupName = itemLookupName;
        this.itemLookupType = itemLookupType;
        this.totalEvents = totalEvents;
        this.rewardAmount = rewardAmount;
    }


    public String getBannerImage() {
        return bannerImage;
    }

    public Integer getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getItemLookupId() {
        return itemLookupId;
    }

    public String getItemLookupName() {
        return itemLookupName;
    }

    public String getItemLookupType() {
        return itemLookupType;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalEvents() {
        return totalEvents;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemLookupId(Integer itemLookupId) {
        this.itemLookupId = itemLookupId;
    }

    public void setItemLookupName(String itemLookupName) {
        this.itemLookupName = itemLookupName;
    }

    public void setItemLookupType(String itemLookupType) {
        this.itemLookupType = itemLookupType;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalEvents(Integer totalEvents) {
        this.totalEvents = totalEvents;
    }
}
