/*
 * Wraps a single FreeToolsDelhiveryPaymentStatusData under the deliveryWalletTransaction field, so
 * a request body nests the payment status data one level down.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsDelhiveryPaymentStatusRequestObject {

    private FreeToolsDelhiveryPaymentStatusData deliveryWalletTransaction;

    public FreeToolsDelhiveryPaymentStatusData getDeliveryWalletTransaction() {
        return deliveryWalletTransaction;
    }

    public void setDeliveryWalletTransaction(FreeToolsDelhiveryPaymentStatusData deliveryWalletTransaction) {
        this.deliveryWalletTransaction = deliveryWalletTransaction;
    }
}
