/*
 * One expense from the "expenses" list of FreeToolsExpensesHistoryData: an id, a nested name
 * object, a whole-number amount and the date as raw text.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsExpense {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("expenseName")
    @Expose
    private FreeToolsPostExpenseName expenseName;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    /**
     * Not parsed here, so callers must match the server's date format when they parse it.
     */
    @SerializedName("expenseDate")
    @Expose
    private String expenseDate;

    public Integer getId() {
        return id;
    }

    public FreeToolsPostExpenseName getExpenseName() {
        return expenseName;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getExpenseDate() {
        return expenseDate;
    }
}
