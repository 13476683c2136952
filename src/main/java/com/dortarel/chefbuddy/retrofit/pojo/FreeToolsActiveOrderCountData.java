/*
 * Holds four order counts read from camelCase JSON keys: today, tomorrow, other days and total. It
 * sits under "data" in FreeToolsActiveOrderCountResponse. Nothing here computes the total or
 * checks it against the other three.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsActiveOrderCountData {

    /**
     * The key is plural ("todayOrdersCount") while the field is singular, so renaming the field is
     * harmless but editing the annotation string breaks the mapping.
     */
    @SerializedName("todayOrdersCount")
    @Expose
    private int todayOrderCount;

    @SerializedName("otherDaysOrdersCount")
    @Expose
    private int otherDaysOrderCount;

    @SerializedName("tomorrowOrdersCount")
    @Expose
    private int tomorrowOrderCount;

    /**
     * Zero when absent, like the other three counts, since all four are primitive int.
     */
    @SerializedName("totalOrdersCount")
    @Expose
    private int totalOrdersCount;

    public int getOtherDaysOrderCount() {
        return otherDaysOrderCount;
    }

    public int getTodayOrderCount() {
        return todayOrderCount;
    }

    public int getTomorrowOrderCount() {
        return tomorrowOrderCount;
    }

    public int getTotalOrdersCount() {
        return totalOrdersCount;
    }

    public void setOtherDaysOrderCount(int otherDaysOrderCount) {
        this.otherDaysOrderCount = otherDaysOrderCount;
    }

    public void setTodayOrderCount(int todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }

    public void setTomorrowOrderCount(int tomorrowOrderCount) {
        this.tomorrowOrderCount = tomorrowOrderCount;
    }

    public void setTotalOrdersCount(int totalOrdersCount) {
        this.totalOrdersCount = totalOrdersCount;
    }
}
