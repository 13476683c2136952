/*
 * Page of merged orders decoded from "orders", together with the "offsets" object that sits beside
 * it in the same JSON block, read as an OrderOffsets.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergedActiveOrderData {
    /**
     * Initialised to null, and Gson keeps that value when the key is absent, so an empty page may
     * arrive as null instead of an empty list.
     */
    @SerializedName("orders")
    @Expose
    private List<MergedOrder> mergedOrders = null;

    @SerializedName("offsets")
    @Expose
    private OrderOffsets orderOffsets;

    public List<MergedOrder> getMergedOrders() {
        return mergedOrders;
    }

    public OrderOffsets getOrderOffsets() {
        return orderOffsets;
    }


    public void setMergedOrders(List<MergedOrder> mergedOrders) {
        this.mergedOrders = mergedOrders;
    }

    public void setOrderOffsets(OrderOffsets orderOffsets) {
        this.orderOffsets = orderOffsets;
    }
}
