/*
 * Describes one page of dishes: Gson reads count_per_page, dishes, page and total_count into
 * matching fields, and the accessors hand them back unchanged.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookmarkDishesData {

    /**
     * A primitive int, so it reads as 0 when the key is absent and can never be null.
     */
    @SerializedName("count_per_page")
    @Expose
    private int countPerPage;
    /**
     * Starts as null and stays null if the JSON has no dishes key, so callers must check before
     * iterating.
     */
    @SerializedName("dishes")
    @Expose
    private List<Dish> dishes = null;
    @SerializedName("page")
    @Expose
    private int page;
    /**
     * Unlike the int page fields this is a String, so any arithmetic with it, such as working out
     * remaining pages, needs parsing first.
     */
    @SerializedName("total_count")
    @Expose
    private String totalCount;

    /**
     *
     * @return
     * The countPerPage
     */
    public int getCountPerPage() {
        return countPerPage;
    }

    /**
     *
     * @param countPerPage
     * The count_per_page
     */
    public void setCountPerPage(int countPerPage) {
        this.countPerPage = countPerPage;
    }

    /**
     *
     * @return
     * The dishes
     */
    public List<Dish> getDishes() {
        return dishes;
    }

    /**
     *
     * @param dishes
     * The dishes
     */
    public void setDishes(List<Dish> dishes) {
        this.dishes = dishes;
    }

    /**
     *
     * @return
     * The page
     */
    public int getPage() {
        return page;
    }

    /**
     *
     * @param page
     * The page
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     *
     * @return
     * The totalCount
     */
    public String getTotalCount() {
        return totalCount;
    }

    /**
     *
     * @param totalCount
     * The total_count
     */
    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
