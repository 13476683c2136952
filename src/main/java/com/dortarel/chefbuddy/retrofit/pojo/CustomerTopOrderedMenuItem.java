/*
 * Holds the most-ordered menu item as Gson reads it, with camelCase keys, unlike the snake_case
 * keys several sibling classes use.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The menu item a customer ordered most, from the smart scan.
 */
public class CustomerTopOrderedMenuItem {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Boxed, so a reply without ordersCount yields null rather than 0.
     */
    @SerializedName("ordersCount")
    @Expose
    private Integer ordersCount;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getOrdersCount() {
        return ordersCount;
    }
}
