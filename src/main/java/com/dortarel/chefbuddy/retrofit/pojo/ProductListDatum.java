/*
 * Maps one product listing from JSON: seller details, title, time strings, availability counts and
 * unit price, plus a local cart count that no reply key sets. Equality and hashing rest only on
 * the item id, so two entries with the same id are equal even when their other fields or cart
 * counts differ. Because the class is Serializable, an instance can be written with Java
 * serialization, cart count included.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductListDatum implements Serializable {
    @SerializedName("actual_end_time")
    @Expose
    private String actualEndTime;
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    @SerializedName("buddy_profile")
    @Expose
    private String buddyProfile;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("followers_count")
    @Expose
    private Integer followersCount;
    /**
     * Declared as Integer rather than boolean, so the JSON value arrives as a number and stays
     * null when the key is missing.
     */
    @SerializedName("is_new")
    @Expose
    private Integer isNew;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("item_lookup_id")
    @Expose
    private Integer itemLookupId;
    @SerializedName("item_lookup_name")
    @Expose
    private String itemLookupName;
    @SerializedName("item_lookup_type")
    @Expose
    private String itemLookupType;
    /**
     * remaining_availability and total_availability are read as separate numbers; nothing here
     * derives one from the other or checks that the remaining count stays within the total.
     */
    @SerializedName("remaining_availability")
    @Expose
    private Integer remainingAvailability;
    @SerializedName("thumb_image")
    @Expose
    private String thumbImage;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("total_availability")
    @Expose
    private Integer totalAvailability;
    /**
     * unit_price is read into an Integer, so the key must hold a whole number for Gson to parse
     * it.
     */
    @SerializedName("unit_price")
    @Expose
    private Integer unitPrice;

    private int cartCount = 0;

    /**
     * Casts the argument to ProductListDatum and compares the two item ids by their int values.
     * Comparing intValue() avoids comparing Integer references, which can differ for equal ids
     * outside the small cached range; for example, two ids of 500 unboxed from different Integer
     * objects still compare equal here.
     */
    @Override
    public boolean equals(Object o) {
        ProductListDatum p = (ProductListDatum) o;
        return this.getItemId().intValue() == p.getItemId().intValue();
    }

    public String getActualEndTime() {
        return actualEndTime;
    }

    public String getBuddyCompletedOrders() {
        return buddyCompletedOrders;
    }

    public Integer getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyProfile() {
        return buddyProfile;
    }

    public int getCartCount() {
        return cartCount;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getFollowersCount() {
        return followersCount;
    }

    public Integer getIsNew() {
        return isNew;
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

    public Integer getRemainingAvailability() {
        return remainingAvailability;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalAvailability() {
        return totalAvailability;
    }

    public Integer getUnitPrice() {
        return unitPrice;
    }

    /**
     * Returns the hash of the item id, which for an Integer is the id value itself, so it agrees
     * with equals: listings equal by id share a hash code.
     */
    @Override
    public int hashCode() {
        return getItemId().hashCode();
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public void setBuddyCompletedOrders(String buddyCompletedOrders) {
        this.buddyCompletedOrders = buddyCompletedOrders;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyProfile(String buddyProfile) {
        this.buddyProfile = buddyProfile;
    }

    /**
     * Changes only the local count, not the item id, so equality and the hash stay the same and a
     * listing can be updated while it sits in a hash-based set.
     */
    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFollowersCount(Integer followersCount) {
        this.followersCount = followersCount;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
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

    public void setRemainingAvailability(Integer remainingAvailability) {
        this.remainingAvailability = remainingAvailability;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalAvailability(Integer totalAvailability) {
        this.totalAvailability = totalAvailability;
    }

    public void setUnitPrice(Integer unitPrice) {
        this.unitPrice = unitPrice;
    }
}
