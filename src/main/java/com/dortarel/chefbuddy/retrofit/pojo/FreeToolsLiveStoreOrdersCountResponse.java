/*
 * Wraps the "orderCountsSummary" object of an order counts reply; Gson maps that single key to a
 * FreeToolsStoreOrderCountsSummary, and callers reach it through the getter.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStoreOrdersCountResponse {

    @SerializedName("orderCountsSummary")
    @Expose
    private FreeToolsStoreOrderCountsSummary orderCountsSummary;

    public FreeToolsStoreOrderCountsSummary getOrderCountsSummary() {
        return orderCountsSummary;
    }

    public void setOrderCountsSummary(FreeToolsStoreOrderCountsSummary orderCountsSummary) {
        this.orderCountsSummary = orderCountsSummary;
    }
}
