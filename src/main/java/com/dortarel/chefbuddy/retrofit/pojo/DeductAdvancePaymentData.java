/*
 * Gson model that reads the payment object into a DeductAdvancePayment. The accessor names say
 * advancePaymentData, but the JSON key is payment.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeductAdvancePaymentData {

    @SerializedName("payment")
    @Expose
   private DeductAdvancePayment advancePaymentData;

    public DeductAdvancePayment getAdvancePaymentData() {
        return advancePaymentData;
    }

    public void setAdvancePaymentData(DeductAdvancePayment advancePaymentData) {
        this.advancePaymentData = advancePaymentData;
    }
}
