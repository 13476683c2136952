/*
 * Describes one dish order awaiting a rating. The order id, buddy id, dish name and name are
 * decoded from the reply. The two rating flags have no @SerializedName or @Expose and start as
 * false.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingDish implements Serializable {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;

    @SerializedName("dish_name")
    @Expose
    private String dishName;


    @SerializedName("name")
    @Expose
    private String name;

    private boolean isRatingDone;

    private boolean isRatedFive;

    public Integer getBuddyId() {
        return buddyId;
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

    public boolean isRatedFive() {
        return isRatedFive;
    }

    public boolean isRatingDone() {
        return isRatingDone;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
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

    public void setRatedFive(boolean ratedFive) {
        isRatedFive = ratedFive;
    }

    public void setRatingDone(boolean ratingDone) {
        isRatingDone = ratingDone;
    }
}
