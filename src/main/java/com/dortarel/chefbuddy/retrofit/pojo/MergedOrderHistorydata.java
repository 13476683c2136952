/*
 * History page: a list of dated MergedOrderHistory groups from "orderHistory", plus the
 * OrderOffsets from "offsets" decoded alongside it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergedOrderHistorydata {
    /**
     * The key here is orderHistory, not orders as in the active-order payloads; the list stays
     * null when the key is missing.
     */
    @SerializedName("orderHistory")
    @Expose
    private List<MergedOrderHistory> mergedOrderHistory = null;
    @SerializedName("offsets")
    @Expose
    private OrderOffsets orderOffsets;

    public List<MergedOrderHistory> getMergedOrderHistory() {
        return mergedOrderHistory;
    }

    public OrderOffsets getOrderOffsets() {
        return orderOffsets;
    }


    public void setMergedOrderHistory(List<MergedOrderHistory> mergedOrderHistory) {
        this.mergedOrderHistory = mergedOrderHistory;
    }

    public void setOrderOffsets(OrderOffsets orderOffsets) {
        this.orderOffsets = orderOffsets;
    }
}
