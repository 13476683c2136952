/*
 * Smaller Serializable Gson model that carries only a variant's food type and menu item id.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreCollectionItemVariantsItemDetails implements Serializable {
    @SerializedName("foodType")
    @Expose
    private String foodType;
    /**
     * The type is Integer, so a missing key stays null rather than 0, and callers that unbox it
     * must check for null first.
     */
    @SerializedName("menuItemId")
    @Expose
    private Integer menuItemId;

    public String getFoodType() {
        return foodType;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }
}
