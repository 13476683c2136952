/*
 * Describes one delivered order awaiting a rating, decoded from JSON with order id, foody id, hub
 * name, delivery time, dish name and name. The two booleans beside these carry no JSON annotations
 * and default to false. Serializable lets a whole entry, flags included, travel as serialized
 * data.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingFoody implements Serializable {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("foody_id")
    @Expose
    private Integer foodyId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    @SerializedName("dish_name")
    @Expose
    private String dishName;
    @SerializedName("name")
    @Expose
    private String name;

    private boolean isRatingDone,isRatedFive;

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

    public void setRatedFive(boolean ratedFive) {
        isRatedFive = ratedFive;
    }

    public void setRatingDone(boolean ratingDone) {
        isRatingDone = ratingDone;
    }
}
