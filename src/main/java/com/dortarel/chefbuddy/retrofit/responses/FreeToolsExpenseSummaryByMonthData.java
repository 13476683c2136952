/*
 * Payload of the monthly expense summary: a grand total as text and a list of
 * FreeToolsExpenseSummaryByMonth entries, one per month returned.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsExpenseSummaryByMonthData {

    @SerializedName("totalAmountSum")
    @Expose
    private String totalAmountSum;
    /**
     * Null, not empty, when the key is missing, so iterate only after a null check.
     */
    @SerializedName("expensesByMonth")
    @Expose
    private ArrayList<FreeToolsExpenseSummaryByMonth> expensesByMonth;

    public String getTotalAmountSum() {
        return totalAmountSum;
    }

    public ArrayList<FreeToolsExpenseSummaryByMonth> getExpensesByMonth() {
        return expensesByMonth;
    }
}
