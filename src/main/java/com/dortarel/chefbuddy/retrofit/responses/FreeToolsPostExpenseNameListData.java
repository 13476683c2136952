/*
 * Maps the JSON array under "expenseNames" to an ArrayList of FreeToolsPostExpenseName. The field
 * is null if the key is absent and an empty list if the array is empty.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsPostExpenseNameListData {
    @SerializedName("expenseNames")
    @Expose
    private ArrayList<FreeToolsPostExpenseName> expenseNames;

    public ArrayList<FreeToolsPostExpenseName> getExpenseNames() {
        return expenseNames;
    }

    public void setExpenseNames(ArrayList<FreeToolsPostExpenseName> expenseNames) {
        this.expenseNames = expenseNames;
    }
}
