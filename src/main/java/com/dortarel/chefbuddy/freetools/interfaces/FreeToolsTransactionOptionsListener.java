/*
 * Single callback that receives the FreeToolsAdvancePaymentTxn whose options were chosen.
 */
package com.dortarel.chefbuddy.freetools.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAdvancePaymentTxn;

public interface FreeToolsTransactionOptionsListener {

    void optionClicked(FreeToolsAdvancePaymentTxn transaction);

}
