/*
 * Describes one plan subscription: its name, its cost per day, its duration as dates and as days,
 * and its total cost, all as strings mapped by Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data model for a Private Kitchen plan subscription.
 */
public class PrivateKitchenPlanSubscriptions implements Serializable{

    @SerializedName("plan_name")
    @Expose
    private String plan_name;

    /**
     * Costs and durations are kept as strings and nothing here computes total_cost from
     * cost_per_day and duration_days. The total is whatever the JSON supplied.
     */
    @SerializedName("cost_per_day")
    @Expose
    private String cost_per_day;

    @SerializedName("duration_dates")
    @Expose
    private String duration_dates;

    @SerializedName("duration_days")
    @Expose
    private String duration_days;

    @SerializedName("total_cost")
    @Expose
    private String total_cost;

    public String getCost_per_day() {
        return cost_per_day;
    }

    public String getDuration_dates() {
        return duration_dates;
    }

    public String getDuration_days() {
        return duration_days;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getTotal_cost() {
        return total_cost;
    }

    public void setCost_per_day(String cost_per_day) {
        this.cost_per_day = cost_per_day;
    }

    public void setDuration_dates(String duration_dates) {
        this.duration_dates = duration_dates;
    }

    public void setDuration_days(String duration_days) {
        this.duration_days = duration_days;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }
}
