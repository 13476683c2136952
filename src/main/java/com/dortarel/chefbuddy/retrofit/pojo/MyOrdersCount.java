/*
 * Holds order counts that Gson reads from JSON. Confirmed orders are split into today, tomorrow
 * and other, and weekly planner orders are split the same way, with a separate pending requests
 * count. There is also an int requestSent. The counts are strings that start at "0", and two
 * methods parse and add the weekly planner strings into int totals.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyOrdersCount {

    /**
     * The string counts start as "0". When Gson builds the object through the implicit no-argument
     * constructor, an absent key keeps a value Integer.parseInt accepts. An explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("confirmed_orders_count")
    @Expose
    private String confirmedOrdersCount = "0";
    @SerializedName("today_confirmed_orders")
    @Expose
    private String todayConfirmedOrders = "0";
    @SerializedName("tomorrow_confirmed_orders")
    @Expose
    private String tomorrowConfirmedOrders = "0";
    @SerializedName("other_confirmed_orders")
    @Expose
    private String otherConfirmedOrders = "0";
    /**
     * Unlike the other counts, this is a primitive int, so a missing or null JSON value leaves it
     * at 0.
     */
    @SerializedName("request_sent")
    @Expose
    private int requestSent = 0;


    @SerializedName("today_weekly_planner_orders")
    @Expose
    private String todayWeeklyPlannerCount = "0";
    @SerializedName("tomorrow_weekly_planner_orders")
    @Expose
    private String tomorrowWeeklyPlannerCount = "0";
    @SerializedName("other_weekly_planner_orders")
    @Expose
    private String otherWeeklyPlannerCount = "0";
    @SerializedName("weekly_planner_pending_requests")
    @Expose
    private String weeklyPlannerPendingRequests = "0";


    public String getConfirmedOrdersCount() {
        return confirmedOrdersCount;
    }

    public String getOtherConfirmedOrders() {
        return otherConfirmedOrders;
    }

    public String getOtherWeeklyPlannerCount() {
        return otherWeeklyPlannerCount;
    }

    public int getRequestSent() {
        return requestSent;
    }

    public String getTodayConfirmedOrders() {
        return todayConfirmedOrders;
    }

    public String getTodayWeeklyPlannerCount() {
        return todayWeeklyPlannerCount;
    }

    public String getTomorrowConfirmedOrders() {
        return tomorrowConfirmedOrders;
    }

    public String getTomorrowWeeklyPlannerCount() {
        return tomorrowWeeklyPlannerCount;
    }

    /**
     * Adds the today, tomorrow and other weekly planner counts, without the pending requests; for
     * example "2", "1" and "4" give 7.
     */
    public int getTotalWeeklyConfirmedOrders() {
        int total = 0;
        // The sum is assigned only after all three parses succeed. One null, blank, non-numeric or
        // out-of-int-range string makes the method return 0, not a partial sum, and the exception
        // is only printed.
        try {
            total = Integer.parseInt(todayWeeklyPlannerCount)+
                    Integer.parseInt(tomorrowWeeklyPlannerCount)+
                    Integer.parseInt(otherWeeklyPlannerCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Works like getTotalWeeklyConfirmedOrders but also adds weeklyPlannerPendingRequests. With
     * "2", "1", "4" and pending "3" the result is 10, and if any of the four parses fails the
     * result is 0.
     */
    public int getTotalWeeklyOrders() {
        int total = 0;
        try {
            total = Integer.parseInt(todayWeeklyPlannerCount)+
                    Integer.parseInt(tomorrowWeeklyPlannerCount)+
                    Integer.parseInt(otherWeeklyPlannerCount)+
                    Integer.parseInt(weeklyPlannerPendingRequests);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return total;
    }

    public String getWeeklyPlannerPendingRequests() {
        return weeklyPlannerPendingRequests;
    }

    public void setConfirmedOrdersCount(String confirmedOrdersCount) {
        this.confirmedOrdersCount = confirmedOrdersCount;
    }

    public void setOtherConfirmedOrders(String otherConfirmedOrders) {
        this.otherConfirmedOrders = otherConfirmedOrders;
    }

    public void setOtherWeeklyPlannerCount(String otherWeeklyPlannerCount) {
        this.otherWeeklyPlannerCount = otherWeeklyPlannerCount;
    }

    public void setRequestSent(int requestSent) {
        this.requestSent = requestSent;
    }

    public void setTodayConfirmedOrders(String todayConfirmedOrders) {
        this.todayConfirmedOrders = todayConfirmedOrders;
    }

    public void setTodayWeeklyPlannerCount(String todayWeeklyPlannerCount) {
        this.todayWeeklyPlannerCount = todayWeeklyPlannerCount;
    }

    public void setTomorrowConfirmedOrders(String tomorrowConfirmedOrders) {
        this.tomorrowConfirmedOrders = tomorrowConfirmedOrders;
    }

    public void setTomorrowWeeklyPlannerCount(String tomorrowWeeklyPlannerCount) {
        this.tomorrowWeeklyPlannerCount = tomorrowWeeklyPlannerCount;
    }

    public void setWeeklyPlannerPendingRequests(String weeklyPlannerPendingRequests) {
        this.weeklyPlannerPendingRequests = weeklyPlannerPendingRequests;
    }
}
