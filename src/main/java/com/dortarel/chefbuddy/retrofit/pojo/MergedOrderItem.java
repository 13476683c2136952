/*
 * Holds one item name and quantity that Gson fills from a merged order item's JSON; neither can be
 * changed after parsing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item line of a merged order.
 */
public class MergedOrderItem {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A primitive int, so an absent or null "quantity" reads as 0 rather than null.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }
}
