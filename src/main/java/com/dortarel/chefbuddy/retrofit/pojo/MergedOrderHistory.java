/*
 * One dated group in the order history: a date string, an order count and the MergedOrder list for
 * that date, all decoded by Gson. As a MergedOrderParentData it reports TYPE_DATE, so a mixed list
 * can tell it apart from wrapped single orders.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergedOrderHistory extends MergedOrderParentData {
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Taken from order_count as sent; nothing here checks it against the size of the orders list.
     */
    @SerializedName("order_count")
    @Expose
    private int orderCount;
    @SerializedName("orders")
    @Expose
    private List<MergedOrder> mergedOrders = null;

    public String getDate() {
        return date;
    }

    public List<MergedOrder> getMergedOrders() {
        return mergedOrders;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMergedOrders(List<MergedOrder> mergedOrders) {
        this.mergedOrders = mergedOrders;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    @Override
    public int getType() {
        return TYPE_DATE;
    }
}
