/*
 * Holds one store listing record decoded by Gson from JSON, with each annotated field bound to a
 * snake_case key, plus a cartCount kept only on the client. Equality and hashing use the item id
 * alone, so two instances with the same itemId count as one in sets, map keys and List.contains or
 * indexOf, whatever their other fields or cart counts hold. It implements Serializable, so it can
 * go through Java object serialization whole. Every getter and setter reads or writes one field
 * with no checks.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassStoreListDatum implements Serializable {

    /**
     * Absent JSON keys leave the boxed Integer and String fields null, so callers that unbox a
     * getter result such as getUnitPrice() need that key to have been present.
     */
    @SerializedName("actual_start_time")
    @Expose
    private String actualStartTime;
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds, such as a string, a
     * number as Double, a map or a list; Java serialization of this object succeeds only if the
     * value held is itself Serializable.
     */
    @SerializedName("buddy_profile")
    @Expose
    private Object buddyProfile;
    @SerializedName("delivery_date")
    @Expose
    private String deliveryDate;
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("followers_count")
    @Expose
    private Integer followersCount;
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
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("locality")
    @Expose
    private String locality;
    /**
     * remainingAvailability and totalAvailability are two separate server counts; nothing in this
     * class keeps one within the other.
     */
    @SerializedName("remaining_availability")
    @Expose
    private Integer remainingAvailability;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("thumb_image")
    @Expose
    private String thumbImage;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("total_availability")
    @Expose
    private Integer totalAvailability;
    @SerializedName("unit_price")
    @Expose
    private Integer unitPrice;


    private int cartCount = 0;

    /**
     * Compares only the int values of the two item ids; for example, items with itemId 42 and cart
     * counts 1 and 3 are equal, so List.indexOf with either one finds the other.
     */
    @Override
    public boolean equals(Object obj) {
        ClassStoreListDatum item = (ClassStoreListDatum) obj;
        return (getItemId().intValue() == item.getItemId().intValue());
    }

    /**
     * Hashes the same item id that equals compares, returning the id value itself (42 for itemId
     * 42) and 0 when itemId is null, so equal items share a hash bucket.
     */
    @Override
    public int hashCode() {
        Integer id = getItemId();
        return id == null ? 0 : id.intValue();
    }

    public String getActualStartTime() {
        return actualStartTime;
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

    public Object getBuddyProfile() {
        return buddyProfile;
    }

    public int getCartCount() {
        return cartCount;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public Object getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getFollowersCount() {
        return followersCount;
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

    public String getLanguage() {
        return language;
    }

    public String getLocality() {
        return locality;
    }

    public Integer getRemainingAvailability() {
        return remainingAvailability;
    }

    public String getStartTime() {
        return startTime;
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

    public void setActualStartTime(String actualStartTime) {
        this.actualStartTime = actualStartTime;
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

    public void setBuddyProfile(Object buddyProfile) {
        this.buddyProfile = buddyProfile;
    }

    /**
     * Writes only the client-side count; remainingAvailability and the other server fields are
     * left as they are.
     */
    public void setCartCount(int count) {
        cartCount = count;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFollowersCount(Integer followersCount) {
        this.followersCount = followersCount;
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

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setRemainingAvailability(Integer remainingAvailability) {
        this.remainingAvailability = remainingAvailability;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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
