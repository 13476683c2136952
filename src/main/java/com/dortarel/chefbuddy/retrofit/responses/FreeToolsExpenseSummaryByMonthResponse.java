/*
 * Monthly expense summary reply: a success flag plus the payload under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsExpenseSummaryByMonthResponse {

    /**
     * Boxed Boolean: null when the key is absent, so testing it with if (getSuccess()) then throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsExpenseSummaryByMonthData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsExpenseSummaryByMonthData getData() {
        return data;
    }
}
