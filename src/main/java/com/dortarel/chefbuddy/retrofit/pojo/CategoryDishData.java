/*
 * Top-level body that Gson builds from JSON, with two lists: per-category request dish counts and
 * popular dishes. Each list stays null when its key is absent from the JSON, so readers must check
 * it before iterating.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDishData {

    @SerializedName("request_dishes_count")
    @Expose
    private List<RequestDishesCount> requestDishesCount = null;
    @SerializedName("popular_dishes")
    @Expose
    private List<PopularDish> popularDishes = null;

    public List<PopularDish> getPopularDishes() {
        return popularDishes;
    }

    public List<RequestDishesCount> getRequestDishesCount() {
        return requestDishesCount;
    }

    public void setPopularDishes(List<PopularDish> popularDishes) {
        this.popularDishes = popularDishes;
    }

    public void setRequestDishesCount(List<RequestDishesCount> requestDishesCount) {
        this.requestDishesCount = requestDishesCount;
    }
}
