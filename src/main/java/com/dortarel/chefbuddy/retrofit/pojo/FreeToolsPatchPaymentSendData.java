/*
 * Holds an amount and a payment status for a payment update.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPatchPaymentSendData
{
    private Double amount;
    /**
     * A primitive int, so it reads 0 until set, while amount stays null.
     */
    private int paymentStatus;

    public Double getAmount() {
        return amount;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
