/*
 * Expense summary reply: a success flag and, under "data", FreeToolsExpenseSummaryData, which
 * nests the summary one level further.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsExpenseSummaryResponse {

    /**
     * Boxed, so an absent key gives null rather than false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsExpenseSummaryData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsExpenseSummaryData getData() {
        return data;
    }
}
