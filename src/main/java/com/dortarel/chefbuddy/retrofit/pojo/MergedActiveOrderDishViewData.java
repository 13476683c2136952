/*
 * Same shape as MergedActiveOrderData, but the "orders" array is decoded into
 * MergedActiveDishOrder rows, so the list holds per-dish entries beside the OrderOffsets read from
 * "offsets".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergedActiveOrderDishViewData {
    /**
     * The elements compare by dish id only, so contains, indexOf or merging pages into a set
     * matches on the dish alone.
     */
    @SerializedName("orders")
    @Expose
    private List<MergedActiveDishOrder> mergedOrders = null;

    @SerializedName("offsets")
    @Expose
    private OrderOffsets orderOffsets;

    public List<MergedActiveDishOrder> getMergedOrders() {
        return mergedOrders;
    }

    public OrderOffsets getOrderOffsets() {
        return orderOffsets;
    }


    public void setMergedOrders(List<MergedActiveDishOrder> mergedOrders) {
        this.mergedOrders = mergedOrders;
    }

    public void setOrderOffsets(OrderOffsets orderOffsets) {
        this.orderOffsets = orderOffsets;
    }
}
