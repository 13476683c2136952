/*
 * Expense history reply that carries only the "data" payload and has no success flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsExpensesHistoryResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsExpensesHistoryData data;

    public FreeToolsExpensesHistoryData getData() {
        return data;
    }
}
