/*
 * Payload layer that holds the expense summary under "expensesSummary", between
 * FreeToolsExpenseSummaryResponse and FreeToolsExpensesSummary.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsExpenseSummaryData {

    @SerializedName("expensesSummary")
    @Expose
    private FreeToolsExpensesSummary expensesSummary;

    public FreeToolsExpensesSummary getExpensesSummary() {
        return expensesSummary;
    }
}
