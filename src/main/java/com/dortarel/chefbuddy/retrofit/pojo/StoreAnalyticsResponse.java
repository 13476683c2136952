/*
 * Wraps the storeAnalytics object of a response so that Gson parses it into StoreAnalyticsData;
 * the getter returns null when that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreAnalyticsResponse {

    @SerializedName("storeAnalytics")
    @Expose
    private StoreAnalyticsData storeAnalytics;

    public StoreAnalyticsData getStoreAnalytics() {
        return storeAnalytics;
    }

    public void setStoreAnalytics(StoreAnalyticsData storeAnalytics) {
        this.storeAnalytics = storeAnalytics;
    }

}
