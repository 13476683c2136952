/*
 * Wraps the dashboard reply: a list of tabs and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the dashboard call.
 */
public class DashboardResponse {

    @SerializedName("data")
    @Expose
    private List<DashboardDatum> dashboardData;

    /**
     * Primitive boolean, so a reply lacking the key reads as false, the same as an explicit
     * failure.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public List<DashboardDatum> getDashboardData() {
        return dashboardData;
    }

    public boolean isSuccess() {
        return success;
    }
}
