/*
 * Wraps a single expense payload under the field expense, with a plain getter and setter and no
 * serialization annotations.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPostExpenseRequestObject {

    private FreeToolsPostExpenseData expense;

    public FreeToolsPostExpenseData getExpense() {
        return expense;
    }

    public void setExpense(FreeToolsPostExpenseData expense) {
        this.expense = expense;
    }
}
