/*
 * Unwraps the "private_kitchen_stats" JSON object into a PrivateKitchenStats for Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchenStatsData {

    @SerializedName("private_kitchen_stats")
    @Expose
    private PrivateKitchenStats privateKitchenStats;

    public PrivateKitchenStats getPrivateKitchenStats() {
        return privateKitchenStats;
    }

    public void setPrivateKitchenStats(PrivateKitchenStats privateKitchenStats) {
        this.privateKitchenStats = privateKitchenStats;
    }
}
