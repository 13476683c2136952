/*
 * Gson model for averaged insight figures: sales, uniqueBuyers and uniqueMenuItems, held as
 * Doubles so that fractional averages survive parsing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishInsightAverage {

    /**
     * A boxed Double, so each figure is null when its key is missing. Format or unbox it only
     * after checking.
     */
    @SerializedName("sales")
    @Expose
    private Double sales;
    @SerializedName("uniqueBuyers")
    @Expose
    private Double uniqueBuyers;
    @SerializedName("uniqueMenuItems")
    @Expose
    private Double uniqueMenuItems;

    public Double getSales() {
        return sales;
    }

    public Double getUniqueBuyers() {
        return uniqueBuyers;
    }

    public Double getUniqueMenuItems() {
        return uniqueMenuItems;
    }

    public void setSales(Double sales) {
        this.sales = sales;
    }

    public void setUniqueBuyers(Double uniqueBuyers) {
        this.uniqueBuyers = uniqueBuyers;
    }

    public void setUniqueMenuItems(Double uniqueMenuItems) {
        this.uniqueMenuItems = uniqueMenuItems;
    }

}
