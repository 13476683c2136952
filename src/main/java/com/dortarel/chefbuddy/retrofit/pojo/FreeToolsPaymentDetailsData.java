/*
 * Holds a single paymentData string, passed along as-is with no parsing or checks here.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPaymentDetailsData {

    private String paymentData;

    public String getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(String paymentData) {
        this.paymentData = paymentData;
    }

}
