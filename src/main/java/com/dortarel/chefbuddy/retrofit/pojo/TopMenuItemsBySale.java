/*
 * Holds a menu item name and a percentage from JSON; both Java field names differ from their JSON
 * keys.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopMenuItemsBySale {

    @SerializedName("menuItemName")
    @Expose
    private String dishName;
    /**
     * Filled from "salesPercent" despite its name, and null when that key is absent, since it is a
     * boxed Double.
     */
    @SerializedName("salesPercent")
    @Expose
    private Double buyersPercent;

    public Double getBuyersPercent() {
        return buyersPercent;
    }

    public String getDishName() {
        return dishName;
    }

    public void setBuyersPercent(Double buyersPercent) {
        this.buyersPercent = buyersPercent;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }
}
