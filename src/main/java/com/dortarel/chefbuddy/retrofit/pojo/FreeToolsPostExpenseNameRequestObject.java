/*
 * Wraps one FreeToolsExpenseNameObject under the field expenseName, giving it a named parent in
 * the request body.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPostExpenseNameRequestObject
{
    private FreeToolsExpenseNameObject expenseName;

    public FreeToolsExpenseNameObject getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(FreeToolsExpenseNameObject expenseName) {
        this.expenseName = expenseName;
    }


}
