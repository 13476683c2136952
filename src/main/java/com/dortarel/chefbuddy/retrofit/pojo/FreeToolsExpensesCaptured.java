/*
 * Maps weekly, monthly and lifetime expense totals from the reply keys of the same names.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsExpensesCaptured {

    /**
     * The totals are Strings, so they keep whatever text the server sends; any arithmetic or
     * formatting must parse them first, and a missing key leaves null.
     */
    @Expose
    @SerializedName("lifeTimeExpenses")
    private String lifeTimeExpenses;

    @Expose
    @SerializedName("monthlyExpenses")
    private String monthlyExpenses;

    @Expose
    @SerializedName("weeklyExpenses")
    private String weeklyExpenses;

    public String getLifeTimeExpenses() {
        return lifeTimeExpenses;
    }

    public String getMonthlyExpenses() {
        return monthlyExpenses;
    }

    public String getWeeklyExpenses() {
        return weeklyExpenses;
    }

    public void setLifeTimeExpenses(String lifeTimeExpenses) {
        this.lifeTimeExpenses = lifeTimeExpenses;
    }

    public void setMonthlyExpenses(String monthlyExpenses) {
        this.monthlyExpenses = monthlyExpenses;
    }

    public void setWeeklyExpenses(String weeklyExpenses) {
        this.weeklyExpenses = weeklyExpenses;
    }
}
