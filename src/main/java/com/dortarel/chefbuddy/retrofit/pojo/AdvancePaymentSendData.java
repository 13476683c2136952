/*
 * Plain holder for an advance payment record: a buyer id, an amount, and integer payment mode and
 * status codes, with no JSON annotations.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class AdvancePaymentSendData {

    private int buyerId;
    /**
     * amount is a boxed Double and may be null, while the int fields stay 0 until they are set.
     */
    private Double amount;
    private int paymentMode;
    private int paymentStatus;
    public Double getAmount() {
        return amount;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }


}
