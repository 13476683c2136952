/*
 * Payload of the expense history: the list of FreeToolsExpense entries under "expenses", which is
 * null if the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsExpensesHistoryData {

    @SerializedName("expenses")
    @Expose
    private ArrayList<FreeToolsExpense> expenses;

    public ArrayList<FreeToolsExpense> getExpenses() {
        return expenses;
    }
}
