/*
 * Request body that nests one FreeToolsAdvanceAmountData under the field advancePayment, putting
 * amount and receivedAt one level down.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsAdvanceAmountPostRequestObject {

    public FreeToolsAdvanceAmountData getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(FreeToolsAdvanceAmountData advancePayment) {
        this.advancePayment = advancePayment;
    }

    private FreeToolsAdvanceAmountData advancePayment;
}
