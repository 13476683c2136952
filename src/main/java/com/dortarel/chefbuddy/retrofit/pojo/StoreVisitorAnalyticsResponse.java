/*
 * Top-level JSON wrapper that maps the "storeVisitorAnalytics" key onto a StoreVisitors object,
 * which in turn carries the visitor counts and the time graph; it is null when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreVisitorAnalyticsResponse {

    @SerializedName("storeVisitorAnalytics")
    @Expose
    private StoreVisitors storeVisitors;

    public StoreVisitors getStoreVisitors() {
        return storeVisitors;
    }

    public void setStoreVisitors(StoreVisitors storeVisitors) {
        this.storeVisitors = storeVisitors;
    }
}
