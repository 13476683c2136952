/*
 * Holds one chef's per-hub statistics from a Gson-parsed JSON entry: request dish count, requests
 * served, total orders, an acceptance rate, name, profile and badge image. It has no logic. Values
 * are whatever the server sent, and any boxed field is null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChefDatum {

    @SerializedName("hub_id")
    @Expose
    private Integer hubId;
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("request_dishes_count")
    @Expose
    private Integer requestDishesCount;
    @SerializedName("request_served")
    @Expose
    private Integer requestServed;
    /**
     * Unlike the other keys, this one is camelCase. If the JSON sent acceptance_rate instead, the
     * field would stay null without any error.
     */
    @SerializedName("acceptanceRate")
    @Expose
    private Double acceptanceRate;
    @SerializedName("total_orders")
    @Expose
    private Integer totalOrders;
    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON. A string stays a String, a
     * number becomes a Double, an object becomes a map and null stays null. Callers must check the
     * type before casting.
     */
    @SerializedName("buddy_profile")
    @Expose
    private Object buddyProfile;
    @SerializedName("badge_img")
    @Expose
    private String badgeImg;

    public Double getAcceptanceRate() {
        return acceptanceRate;
    }

    public String getBadgeImg() {
        return badgeImg;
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

    public Integer getHubId() {
        return hubId;
    }

    public Integer getRequestDishesCount() {
        return requestDishesCount;
    }

    public Integer getRequestServed() {
        return requestServed;
    }

    public Integer getTotalOrders() {
        return totalOrders;
    }

    public void setAcceptanceRate(Double acceptanceRate) {
        this.acceptanceRate = acceptanceRate;
    }

    public void setBadgeImg(String badgeImg) {
        this.badgeImg = badgeImg;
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

    public void setHubId(Integer hubId) {
        this.hubId = hubId;
    }

    public void setRequestDishesCount(Integer requestDishesCount) {
        this.requestDishesCount = requestDishesCount;
    }

    public void setRequestServed(Integer requestServed) {
        this.requestServed = requestServed;
    }

    public void setTotalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
    }
}
