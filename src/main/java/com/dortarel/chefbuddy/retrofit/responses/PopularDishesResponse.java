/*
 * Models one page of a popular-dishes response: message, success flag, count_per_page, total_count
 * and the Dish list under dishes, all filled by Gson.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopularDishesResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("count_per_page")
    @Expose
    private Integer countPerPage;
    /**
     * total_count arrives as a String while count_per_page is an Integer, so it must be parsed
     * before any arithmetic with count_per_page or with the size of the dishes list.
     */
    @SerializedName("total_count")
    @Expose
    private String totalCount;
    /**
     * Stays null when the key is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName("dishes")
    @Expose
    private List<Dish> dishes = null;

    public Integer getCountPerPage() {
        return countPerPage;
    }

    public List<Dish> getDishes() {
        return dishes;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setCountPerPage(Integer countPerPage) {
        this.countPerPage = countPerPage;
    }

    public void setDishes(List<Dish> dishes) {
        this.dishes = dishes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
