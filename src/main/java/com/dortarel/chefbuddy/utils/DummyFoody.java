/*
 * Gson-mapped entry pairing a date string, from the key date, with the DummyFoodyOrder list under
 * dummy_foody_orders.
 */
package com.dortarel.chefbuddy.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DummyFoody {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Stays null, not empty, when dummy_foody_orders is missing, so callers iterating it need a
     * null check.
     */
    @SerializedName("dummy_foody_orders")
    @Expose
    private List<DummyFoodyOrder> dummyFoodyOrders = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DummyFoodyOrder> getDummyFoodyOrders() {
        return dummyFoodyOrders;
    }

    public void setDummyFoodyOrders(List<DummyFoodyOrder> dummyFoodyOrders) {
        this.dummyFoodyOrders = dummyFoodyOrders;
    }

}
