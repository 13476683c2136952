/*
 * Maps a JSON response holding three lists of Dish objects, under the keys dishes, active_dishes
 * and requests, onto separate fields with plain getters and setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignatureDishesData {

    /**
     * Each list stays null, not empty, when its key is absent from the response, so callers must
     * check for null before iterating.
     */
    @SerializedName("dishes")
    @Expose
    private List<Dish> dishes = null;
    @SerializedName("active_dishes")
    @Expose
    private List<Dish> activeDishes = null;
    @SerializedName("requests")
    @Expose
    private List<Dish> requests = null;

    public List<Dish> getActiveDishes() {
        return activeDishes;
    }

    public List<Dish> getDishes() {
        return dishes;
    }

    public List<Dish> getRequests() {
        return requests;
    }

    public void setActiveDishes(List<Dish> activeDishes) {
        this.activeDishes = activeDishes;
    }

    public void setDishes(List<Dish> dishes) {
        this.dishes = dishes;
    }

    public void setRequests(List<Dish> requests) {
        this.requests = requests;
    }
}
