/*
 * Describes one buyer row tied to a dish. Gson maps snake_case keys such as orders_count, hub_name
 * and user_id onto camelCase fields. It implements Serializable, so standard Java serialization
 * can carry it whole.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyersMember implements Serializable{

    @SerializedName("dish_id")
    @Expose
    private String dishId;
    /**
     * The count is kept as the string received. Code that parses it must handle null and non-digit
     * text.
     */
    @SerializedName("orders_count")
    @Expose
    private String ordersCount;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A primitive boolean, so it is false when the JSON omits it. setSelected lets local code
     * change it after parsing.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected;
    @Expose
    @SerializedName("profile")
    private String profile;
    @Expose
    @SerializedName("hub_name")
    private String hubName;
    @Expose
    @SerializedName("user_id")
    private String userId;

    public String getDishId() {
        return dishId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getName() {
        return name;
    }

    public String getOrdersCount() {
        return ordersCount;
    }

    public String getProfile() {
        return profile;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrdersCount(String ordersCount) {
        this.ordersCount = ordersCount;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
