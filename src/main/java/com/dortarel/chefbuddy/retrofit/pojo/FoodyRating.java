/*
 * Groups the FoodyOrder entries found under "orders" with a date string from "date"; the date
 * stays as text and is not parsed here.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FoodyRating implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Null, not empty, when "orders" is absent, so iterate only after a null check.
     */
    @SerializedName("orders")
    @Expose
    private List<FoodyOrder> foodyOrders = null;

    public String getDate() {
        return date;
    }

    public List<FoodyOrder> getFoodyOrders() {
        return foodyOrders;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFoodyOrders(List<FoodyOrder> foodyOrders) {
        this.foodyOrders = foodyOrders;
    }
}
