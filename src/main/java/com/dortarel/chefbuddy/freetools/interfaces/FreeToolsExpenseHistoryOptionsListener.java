/*
 * Single callback that receives the FreeToolsExpense whose options were chosen.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsExpense;

public interface FreeToolsExpenseHistoryOptionsListener {

    void optionClicked(FreeToolsExpense expense);
}
