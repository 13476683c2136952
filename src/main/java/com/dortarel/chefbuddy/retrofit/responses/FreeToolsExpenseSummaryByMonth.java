/*
 * One month's expense total from the "expensesByMonth" list, with month and year as integers and
 * the total as text.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsExpenseSummaryByMonth {

    @SerializedName("month")
    @Expose
    private Integer month;
    @SerializedName("year")
    @Expose
    private Integer year;
    /**
     * A string, unlike the integer amount in FreeToolsExpense, so callers parse it before doing
     * arithmetic.
     */
    @SerializedName("totalAmount")
    @Expose
    private String totalAmount;

    public Integer getMonth() {
        return month;
    }

    public Integer getYear() {
        return year;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
