/*
 * Holds one order decoded by Gson from a JSON object keyed buddy_id, delivery_time, dish_name,
 * name, order_id, profile_image and thumb_image. It also holds two local flags that have no JSON
 * mapping, which callers set and read through plain accessors. The boxed Integer ids stay null
 * when their keys are absent, so callers that unbox them must check first.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DishOrder implements Serializable {

    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    @SerializedName("dish_name")
    @Expose
    private String dishName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String, a Double, a
     * map for an object, a list for an array, or null.
     */
    @SerializedName("profile_image")
    @Expose
    private Object profileImage;
    @SerializedName("thumb_image")
    @Expose
    private Object thumbImage;
    private boolean isRatingDone;
    private boolean isRatedFive;

    public Integer getBuddyId() {
        return buddyId;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDishName() {
        return dishName;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Object getProfileImage() {
        return profileImage;
    }

    public Object getThumbImage() {
        return thumbImage;
    }

    public boolean isRatedFive() {
        return isRatedFive;
    }

    public boolean isRatingDone() {
        return isRatingDone;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setProfileImage(Object profileImage) {
        this.profileImage = profileImage;
    }

    public void setRatedFive(boolean ratedFive) {
        isRatedFive = ratedFive;
    }

    public void setRatingDone(boolean ratingDone) {
        isRatingDone = ratingDone;
    }

    public void setThumbImage(Object thumbImage) {
        this.thumbImage = thumbImage;
    }

}
