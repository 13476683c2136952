/*
 * Gson-mapped entry pairing a date string, from the key date, with the DummyOrder list under
 * dummy_orders.
 */
package com.dortarel.chefbuddy.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DummyDish {

    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("dummy_orders")
    @Expose
    private List<DummyOrder> dummyOrders = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DummyOrder> getDummyOrders() {
        return dummyOrders;
    }

    public void setDummyOrders(List<DummyOrder> dummyOrders) {
        this.dummyOrders = dummyOrders;
    }

}
