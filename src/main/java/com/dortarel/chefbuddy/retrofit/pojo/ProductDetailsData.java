/*
 * Holds the full detail of one product or event listing as Gson maps it from JSON. It covers the
 * item and its lookup category, price, title and description, availability counts, the seller's
 * name, id, follower and completed-order counts and profile, delivery date and end time, plus
 * three nested lists of images, event details and shipping details. The fields are reached only
 * through plain getters and setters, so no field is checked or derived.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetailsData {


    /**
     * Numeric ids and counts here are boxed Integers, so a missing or null JSON value leaves null,
     * and unboxing into an int throws NullPointerException.
     */
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("item_lookup_type")
    @Expose
    private String itemLookupType;
    @SerializedName("item_lookup_id")
    @Expose
    private Integer itemLookupId;
    @SerializedName("item_lookup_name")
    @Expose
    private String itemLookupName;
    /**
     * Integer, so only whole numbers map; a fractional JSON value such as 12.5 makes Gson fail the
     * whole parse.
     */
    @SerializedName("unit_price")
    @Expose
    private Integer unitPrice;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * totalAvailability and remainingAvailability are separate server values; nothing here keeps
     * remaining at or below total.
     */
    @SerializedName("total_availability")
    @Expose
    private Integer totalAvailability;
    @SerializedName("remaining_availability")
    @Expose
    private Integer remainingAvailability;
    @SerializedName("followers_count")
    @Expose
    private Integer followersCount;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    /**
     * Kept as the raw JSON string; parsing a date or time is up to the caller, and the same
     * applies to end_time.
     */
    @SerializedName("delivery_date")
    @Expose
    private String deliveryDate;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * A String, unlike followers_count, which is an Integer, so the two counts need different
     * handling.
     */
    @SerializedName("buddy_completed_orders")
    @Expose
    private String buddyCompletedOrders;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON shape. A JSON object
     * becomes a map, a string becomes a String, a number becomes a Double and null stays null.
     */
    @SerializedName("buddy_profile")
    @Expose
    private Object buddyProfile;
    /**
     * The three lists default to null and stay null when their keys are absent, so callers must
     * check before iterating.
     */
    @SerializedName("images")
    @Expose
    private List<ProductImage> productImages = null;
    @SerializedName("event_other_details")
    @Expose
    private List<ProductEventOtherDetail> productEventOtherDetails = null;
    @SerializedName("shipping_details")
    @Expose
    private List<ProductShippingDetail> productShippingDetails = null;


    public String getBuddyCompletedOrders() {
        return buddyCompletedOrders;
    }

    public Integer getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    /**
     * Callers must check the runtime type with instanceof before casting, because the value's type
     * depends on the JSON.
     */
    public Object getBuddyProfile() {
        return buddyProfile;
    }

    public String getDeliveryDate() {
        return deliveryDate;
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

    public List<ProductEventOtherDetail> getProductEventOtherDetails() {
        return productEventOtherDetails;
    }

    public List<ProductImage> getProductImages() {
        return productImages;
    }

    public List<ProductShippingDetail> getProductShippingDetails() {
        return productShippingDetails;
    }

    public Integer getRemainingAvailability() {
        return remainingAvailability;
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

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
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

    public void setProductEventOtherDetails(List<ProductEventOtherDetail> productEventOtherDetails) {
        this.productEventOtherDetails = productEventOtherDetails;
    }

    public void setProductImages(List<ProductImage> productImages) {
        this.productImages = productImages;
    }

    public void setProductShippingDetails(List<ProductShippingDetail> productShippingDetails) {
        this.productShippingDetails = productShippingDetails;
    }

    public void setRemainingAvailability(Integer remainingAvailability) {
        this.remainingAvailability = remainingAvailability;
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
