/*
 * Gson model that wraps the dashboard counts found under the "dashboard" key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreDashboardResponse {

    /**
     * Null when the response has no "dashboard" object, so check before reading the counts.
     */
    @SerializedName("dashboard")
    @Expose
    private StoreDashboardData storeDashboardData;

    public StoreDashboardData getStoreDashboardData() {
        return storeDashboardData;
    }

    public void setStoreDashboardData(StoreDashboardData storeDashboardData) {
        this.storeDashboardData = storeDashboardData;
    }

}
