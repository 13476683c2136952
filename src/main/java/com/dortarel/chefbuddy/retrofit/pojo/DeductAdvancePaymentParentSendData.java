/*
 * Outgoing wrapper. With no @SerializedName, Gson's default naming writes the field under the key
 * payment.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class DeductAdvancePaymentParentSendData {

    private AdvancePaymentSendData payment;

    public AdvancePaymentSendData getAdvancePaymentSendData() {
        return payment;
    }

    public void setAdvancePaymentSendData(AdvancePaymentSendData advancePaymentSendData) {
        this.payment = advancePaymentSendData;
    }
}
