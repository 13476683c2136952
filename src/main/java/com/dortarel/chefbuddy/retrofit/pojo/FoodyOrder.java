/*
 * Describes one order as read from JSON under snake_case keys such as "order_id" and "dish_name",
 * plus two local rating flags that change only through their setters. Ids are boxed, so they stay
 * null when a key is absent. Images are typed Object, so their runtime type follows whatever JSON
 * value arrives.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FoodyOrder implements Serializable {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;

    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;

    @SerializedName("hub_name")
    @Expose
    private String hubName;

    @SerializedName("dish_name")
    @Expose
    private String dishName;

    @SerializedName("foody_id")
    @Expose
    private Integer foodyId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Gson fills an Object field by the JSON shape: a string gives a String, a number a Double, an
     * object a map and an array a list, while null stays null, so check the type before use.
     */
    @SerializedName("profile_image")
    @Expose
    private Object profileImage;

    @SerializedName("thumb_image")
    @Expose
    private Object thumbImage;

    /**
     * Has no JSON annotations, so it is skipped when Gson reads only exposed fields and is
     * otherwise matched to a key named "isRatingDone". Defaults to false.
     */
    private boolean isRatingDone;

    /**
     * Handled the same way as isRatingDone; its setter name drops the "is" prefix.
     */
    private boolean isRatedFive;


    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDishName() {
        return dishName;
    }

    public Integer getFoodyId() {
        return foodyId;
    }

    public String getHubName() {
        return hubName;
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

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setFoodyId(Integer foodyId) {
        this.foodyId = foodyId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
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
