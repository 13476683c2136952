/*
 * Describes the payment state of one order as parsed from JSON: its numeric id, a transaction id
 * kept as text, the balance still to be paid and the pay_online flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionData {

    /**
     * Boxed Double, so a missing key leaves null rather than 0.0; a JSON integer such as 150 is
     * read as 150.0.
     */
    @SerializedName("balance_amount_to_be_paid")
    @Expose
    private Double balanceAmountToBePaid;
    @SerializedName("orderId")
    @Expose
    private Integer orderId;
    @SerializedName("orderTxnId")
    @Expose
    private String orderTxnId;
    @SerializedName("pay_online")
    @Expose
    private Boolean payOnline;

    public Double getBalanceAmountToBePaid() {
        return balanceAmountToBePaid;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderTxnId() {
        return orderTxnId;
    }

    public Boolean getPayOnline() {
        return payOnline;
    }

    public void setBalanceAmountToBePaid(Double balanceAmountToBePaid) {
        this.balanceAmountToBePaid = balanceAmountToBePaid;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderTxnId(String orderTxnId) {
        this.orderTxnId = orderTxnId;
    }

    public void setPayOnline(Boolean payOnline) {
        this.payOnline = payOnline;
    }
}
