/*
 * Splits a user's classes into upcoming and past lists. Both lists hold the same UpcomingClas
 * type, so one piece of rendering code can handle either. Each list is null rather than empty when
 * its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassHistoryData {

    @SerializedName("upcoming")
    @Expose
    private List<UpcomingClas> upcomingClass = null;
    @SerializedName("past")
    @Expose
    private List<UpcomingClas> pastClass = null;

    public List<UpcomingClas> getPastClass() {
        return pastClass;
    }

    public List<UpcomingClas> getUpcomingClass() {
        return upcomingClass;
    }

    public void setPastClass(List<UpcomingClas> pastClass) {
        this.pastClass = pastClass;
    }

    public void setUpcomingClass(List<UpcomingClas> upcomingClass) {
        this.upcomingClass = upcomingClass;
    }
}
