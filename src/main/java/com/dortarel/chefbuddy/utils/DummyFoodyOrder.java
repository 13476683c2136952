/*
 * Gson-mapped order record with delivery time, dish name, foody id, hub name, name and order id,
 * each bound to a snake_case JSON key and read or written through plain accessors with no checks.
 */
package com.dortarel.chefbuddy.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DummyFoodyOrder {

    /**
     * Kept as the raw JSON string; nothing in this class parses it into a date.
     */
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    @SerializedName("dish_name")
    @Expose
    private String dishName;
    /**
     * Boxed Integer, so a missing or JSON-null foody_id stays null; unboxing it into an int would
     * throw NullPointerException.
     */
    @SerializedName("foody_id")
    @Expose
    private Integer foodyId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Same boxed-Integer rule as foodyId: a missing order_id is null, not 0.
     */
    @SerializedName("order_id")
    @Expose
    private Integer orderId;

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

    public Integer getFoodyId() {
        return foodyId;
    }

    public void setFoodyId(Integer foodyId) {
        this.foodyId = foodyId;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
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
