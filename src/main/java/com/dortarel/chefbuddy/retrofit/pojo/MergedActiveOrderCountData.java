/*
 * Carries three order counters that Gson decodes from todayOrders, tomorrowOrders and laterOrders.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MergedActiveOrderCountData {
    /**
     * Primitive ints, so a counter missing from the JSON reads as 0, and a real zero cannot be
     * told apart from an absent key.
     */
    @SerializedName("todayOrders")
    @Expose
    private int todayOrders;
    @SerializedName("tomorrowOrders")
    @Expose
    private int tomorrowOrders;
    @SerializedName("laterOrders")
    @Expose
    private int laterOrders;

    public int getLaterOrders() {
        return laterOrders;
    }

    public int getTodayOrders() {
        return todayOrders;
    }

    public int getTomorrowOrders() {
        return tomorrowOrders;
    }


    public void setLaterOrders(int laterOrders) {
        this.laterOrders = laterOrders;
    }

    public void setTodayOrders(int todayOrders) {
        this.todayOrders = todayOrders;
    }

    public void setTomorrowOrders(int tomorrowOrders) {
        this.tomorrowOrders = tomorrowOrders;
    }
}
