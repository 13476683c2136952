/*
 * Wraps a FreeToolsPaymentDetailsData under the field paymentDetail, adding one level of nesting
 * around the payment data string.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPaymentDetailsRequestObject {

    private FreeToolsPaymentDetailsData paymentDetail;

    public FreeToolsPaymentDetailsData getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(FreeToolsPaymentDetailsData paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

}
