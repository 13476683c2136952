/*
 * Unwraps one FreeToolsPostExpenseName found under the JSON key "expenseName"; the field is null
 * if the response lacks that key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostExpenseNameData {
    @SerializedName("expenseName")
    @Expose
    private FreeToolsPostExpenseName expenseName;

    public FreeToolsPostExpenseName getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(FreeToolsPostExpenseName expenseName) {
        this.expenseName = expenseName;
    }
}
