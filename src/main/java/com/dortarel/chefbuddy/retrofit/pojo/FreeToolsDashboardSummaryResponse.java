/*
 * Unwraps the users dashboard reply, where "data" holds a "dashboard" object reached through
 * getFreeToolsCountData().getFreeToolsBuddyDashboardData(), next to a "success" flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the users dashboard call.
 */
public class FreeToolsDashboardSummaryResponse {

    @SerializedName("data")
    @Expose
    private CountData freeToolsCountData;

    /**
     * This is a primitive boolean, so a missing or null "success" key reads as false, the same as
     * an explicit failure.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public CountData getFreeToolsCountData() {
        return freeToolsCountData;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The "data" object, holding the dashboard.
     */
    public static class CountData {
        @SerializedName("dashboard")
        @Expose
        private FreeToolsBuddyDashboardData freeToolsBuddyDashboardData;

        public FreeToolsBuddyDashboardData getFreeToolsBuddyDashboardData() {
            return freeToolsBuddyDashboardData;
        }
    }
}
