/*
 * One row of the expense summary: the expense name as a nested id-and-name object, and the row's
 * total as text.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsExpenseSummaryItem {

    @SerializedName("expenseName")
    @Expose
    private FreeToolsPostExpenseName expenseName;
    @SerializedName("total")
    @Expose
    private String total;

    public FreeToolsPostExpenseName getExpenseName() {
        return expenseName;
    }

    public String getTotal() {
        return total;
    }
}
