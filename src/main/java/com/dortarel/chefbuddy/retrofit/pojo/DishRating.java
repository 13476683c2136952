/*
 * Groups the orders for one date: the JSON date string, and the orders array, which Gson decodes
 * into DishOrder objects.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DishRating implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("orders")
    @Expose
    private List<DishOrder> dishOrders = null;

    public String getDate() {
        return date;
    }

    public List<DishOrder> getDishOrders() {
        return dishOrders;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDishOrders(List<DishOrder> dishOrders) {
        this.dishOrders = dishOrders;
    }
}
