/*
 * Wraps a FreeToolsPatchPaymentSendData as the single field order, nesting the payment values one
 * level deep in the body.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPatchPaymentParentSendData
{
    private FreeToolsPatchPaymentSendData order;

    public FreeToolsPatchPaymentSendData getOrder() {
        return order;
    }

    public void setOrder(FreeToolsPatchPaymentSendData order) {
        this.order = order;
    }
}
