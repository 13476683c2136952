/*
 * Describes a dish to add to a menu: a name, description, veg flag, price, synced dish id and meal
 * type id. All are boxed, so unset values stay null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPostDishesToMenuItem
{
    private String name;
    private String description;
    /**
     * Under Gson's default naming the key is isVeg, while the accessors are named getVeg and
     * setVeg.
     */
    private Boolean isVeg;
    /**
     * An Integer, so prices carry no fractional part.
     */
    private Integer price;
    private Integer syncedDishId;
    private Integer mealTypeId;

    public String getDescription() {
        return description;
    }

    public Integer getMealTypeId() {
        return mealTypeId;
    }

    public String getName() {
        return name;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getSyncedDishId() {
        return syncedDishId;
    }

    public Boolean getVeg() {
        return isVeg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMealTypeId(Integer mealTypeId) {
        this.mealTypeId = mealTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setSyncedDishId(Integer syncedDishId) {
        this.syncedDishId = syncedDishId;
    }

    public void setVeg(Boolean veg) {
        isVeg = veg;
    }
}
