/*
 * Wraps the active_dishes JSON object in one ActiveDishes field for Gson. The field stays null
 * when that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyProfileDishesData {

    @SerializedName("active_dishes")
    @Expose
    private ActiveDishes activeDishes;

    public ActiveDishes getActiveDishes() {
        return activeDishes;
    }

    public void setActiveDishes(ActiveDishes activeDishes) {
        this.activeDishes = activeDishes;
    }

}
