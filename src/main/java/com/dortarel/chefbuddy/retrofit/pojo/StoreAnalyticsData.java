/*
 * Holds four store counters read from JSON: views, visitors, users with notifications enabled, and
 * users counted under a2hsEnabledUsersCount. Each counter has a plain getter and setter.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreAnalyticsData {

    /**
     * All counters are primitive ints, so a key absent from the response reads as 0 rather than
     * null, and values above Integer.MAX_VALUE cannot be held.
     */
    @SerializedName("viewsCount")
    @Expose
    private int viewsCount;
    @SerializedName("visitorsCount")
    @Expose
    private int visitorsCount;
    @SerializedName("notificationsEnabledUsersCount")
    @Expose
    private int notificationsEnabledUsersCount;
    @SerializedName("a2hsEnabledUsersCount")
    @Expose
    private int a2hsEnabledUsersCount;

    public int getA2hsEnabledUsersCount() {
        return a2hsEnabledUsersCount;
    }

    public int getNotificationsEnabledUsersCount() {
        return notificationsEnabledUsersCount;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public int getVisitorsCount() {
        return visitorsCount;
    }

    public void setA2hsEnabledUsersCount(int a2hsEnabledUsersCount) {
        this.a2hsEnabledUsersCount = a2hsEnabledUsersCount;
    }

    public void setNotificationsEnabledUsersCount(int notificationsEnabledUsersCount) {
        this.notificationsEnabledUsersCount = notificationsEnabledUsersCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public void setVisitorsCount(int visitorsCount) {
        this.visitorsCount = visitorsCount;
    }
}
