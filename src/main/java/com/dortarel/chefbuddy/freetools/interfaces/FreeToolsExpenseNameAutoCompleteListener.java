/*
 * Single callback that receives the chosen autocomplete entry as an untyped Object.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

public interface FreeToolsExpenseNameAutoCompleteListener {

    void expenseNameOnClick(Object freeToolsExpenseByName);
}
