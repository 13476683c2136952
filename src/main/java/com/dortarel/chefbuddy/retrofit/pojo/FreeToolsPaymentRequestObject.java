/*
 * Wraps a FreeToolsPaymentRequestData under the single field paymentRequest; the class adds
 * nesting and no logic of its own.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPaymentRequestObject {

    private FreeToolsPaymentRequestData paymentRequest;

    public FreeToolsPaymentRequestData getPaymentRequest() {
        return paymentRequest;
    }

    public void setPaymentRequest(FreeToolsPaymentRequestData paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

}
