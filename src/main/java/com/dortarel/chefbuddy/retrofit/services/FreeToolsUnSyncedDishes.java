/*
 * Gson model of one dish read from JSON, plus a local isSelected flag that no annotation maps to
 * any key. getSelected never returns null, while the JSON-backed getters can.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsUnSyncedDishes {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("isVeg")
    @Expose
    private Boolean isVeg;
    @SerializedName("mealTypeId")
    @Expose
    private Integer mealTypeId;
    /**
     * The annotation links the snake_case JSON key "user_id" to the camelCase field.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * Local selection state that starts as false.
     */
    private Boolean isSelected = false;
    public Boolean getSelected() {
        // Falls back to false when the flag is null, for example after setSelected(null), so
        // callers can unbox the result safely.
        if(isSelected != null) return isSelected;
        return false;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }



    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    /**
     * No default, so this returns null when the JSON has no "isVeg" key.
     */
    public Boolean getIsVeg() {
        return isVeg;
    }

    public Integer getMealTypeId() {
        return mealTypeId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsVeg(Boolean isVeg) {
        this.isVeg = isVeg;
    }

    public void setMealTypeId(Integer mealTypeId) {
        this.mealTypeId = mealTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
