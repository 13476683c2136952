/*
 * Holds one menu item entry from JSON with its id, name, image URL and buyer count.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopMenuItemsByBuyer {

    @SerializedName("menuItemId")
    @Expose
    private Integer menuItemId;
    /**
     * The Java name differs from the JSON key: Gson fills dishName from "menuItemName", so
     * renaming the field is harmless, but changing the annotation breaks the mapping.
     */
    @SerializedName("menuItemName")
    @Expose
    private String dishName;
    @SerializedName("menuItemImageUrl")
    @Expose
    private String menuItemImageUrl;

    public int getBuyersCount() {
        return buyersCount;
    }

    /**
     * Primitive int, so a missing "buyersCount" reads as 0, while menuItemId, an Integer, reads as
     * null.
     */
    @SerializedName("buyersCount")
    @Expose
    private int buyersCount;

    public String getDishName() {
        return dishName;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public String getMenuItemImageUrl() {
        return menuItemImageUrl;
    }

    public void setBuyersCount(int buyersCount) {
        this.buyersCount = buyersCount;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

    public void setMenuItemImageUrl(String menuItemImageUrl) {
        this.menuItemImageUrl = menuItemImageUrl;
    }
}
