/*
 * Records one payment of an order as an integer amount and an integer payment mode, with no Gson
 * annotations, so the keys follow the field names.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;

public class FreeToolsPutOrderPayments implements Serializable {
    public Integer getAmount() {
        return amount;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    private Integer amount;
    private Integer paymentMode;
}
