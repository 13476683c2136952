/*
 * Dashboard counts for a store, the orders, shares and views, that Gson reads from JSON.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreDashboardData {
    /**
     * The three counts are primitive ints, so a missing key reads as 0 and cannot be told apart
     * from a real zero.
     */
    @SerializedName("ordersCount")
    @Expose
    private int ordersCount;

    @SerializedName("sharesCount")
    @Expose
    private int sharesCount;

    @SerializedName("viewsCount")
    @Expose
    private int viewsCount;

    public int getOrdersCount() {
        return ordersCount;
    }

    public int getSharesCount() { return sharesCount; }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    public void setSharesCount(int sharesCount) { this.sharesCount = sharesCount; }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }
}
