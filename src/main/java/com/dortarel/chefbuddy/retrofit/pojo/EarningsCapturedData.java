/*
 * Carries three earnings figures from JSON, lifetime, monthly and weekly, each kept as a String
 * for callers to parse or show as text. A missing key leaves its field null, and Gson stores a
 * JSON number here as its literal text, so 1250.5 becomes "1250.5".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarningsCapturedData {

    @SerializedName("lifeTimeEarnings")
    @Expose
    private String lifeTimeEarnings;
    @SerializedName("monthlyEarnings")
    @Expose
    private String monthlyEarnings;
    @SerializedName("weeklyEarnings")
    @Expose
    private String weeklyEarnings;

    public String getLifeTimeEarnings() {
        return lifeTimeEarnings;
    }

    public String getMonthlyEarnings() {
        return monthlyEarnings;
    }

    public String getWeeklyEarnings() {
        return weeklyEarnings;
    }

    public void setLifeTimeEarnings(String lifeTimeEarnings) {
        this.lifeTimeEarnings = lifeTimeEarnings;
    }

    public void setMonthlyEarnings(String monthlyEarnings) {
        this.monthlyEarnings = monthlyEarnings;
    }

    public void setWeeklyEarnings(String weeklyEarnings) {
        this.weeklyEarnings = weeklyEarnings;
    }
}
