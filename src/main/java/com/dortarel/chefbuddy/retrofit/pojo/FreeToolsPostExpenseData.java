/*
 * Holds one expense entry: an integer amount, the id of its expense name, and a date string.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPostExpenseData
{
    /**
     * A boxed Integer, so it is null until set.
     */
    private Integer amount;
    private Integer expenseNameId;
    /**
     * Kept as a string; no date format is parsed or checked here.
     */
    private String expenseDate;

    public Integer getAmount() {
        return amount;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public Integer getExpenseNameId() {
        return expenseNameId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }

    public void setExpenseNameId(Integer expenseNameId) {
        this.expenseNameId = expenseNameId;
    }
}
