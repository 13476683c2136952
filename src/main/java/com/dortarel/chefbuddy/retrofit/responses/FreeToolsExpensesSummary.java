/*
 * Expense summary with a grand total as text and a list of FreeToolsExpenseSummaryItem rows.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsExpensesSummary {

    /**
     * Text, like each item's total, so parse both before doing arithmetic.
     */
    @SerializedName("totalAmountSum")
    @Expose
    private String totalAmountSum;
    @SerializedName("expenses")
    @Expose
    private ArrayList<FreeToolsExpenseSummaryItem> expenses;

    public String getTotalAmountSum() {
        return totalAmountSum;
    }

    public ArrayList<FreeToolsExpenseSummaryItem> getExpenses() {
        return expenses;
    }
}
