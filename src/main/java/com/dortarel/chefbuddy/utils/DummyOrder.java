/*
 * Gson-mapped order record with buddy id, delivery time, dish name, name and order id, each bound
 * to a snake_case JSON key and read or written through plain accessors.
 */
package com.dortarel.chefbuddy.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DummyOrder {

    /**
     * Boxed Integer, so a missing buddy_id stays null; unboxing it into an int would throw
     * NullPointerException.
     */
    @SerializedName("buddy_id")
    @Expose
    private Integer buddyId;
    /**
     * Kept as the raw JSON string; nothing in this class parses it.
     */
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

    public Integer getBuddyId() {
        return buddyId;
    }

    public void setBuddyId(Integer buddyId) {
        this.buddyId = buddyId;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

}
