/*
 * Serializable Gson model of an order's payment: the amount as a string and the payment mode as an
 * int.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveOrderPaymentData implements Serializable {
    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * Primitive int, so a missing paymentMode reads as 0. The meaning of each number is not
     * defined in this class.
     */
    @Expose
    @SerializedName("paymentMode")
    private int paymentMode;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }
}
