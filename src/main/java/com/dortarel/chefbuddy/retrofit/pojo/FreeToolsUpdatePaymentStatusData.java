/*
 * Pairs an order id with a payment status code and an amount for an update request, filled through
 * setters only.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order whose payment status and amount are updated.
 */
public class FreeToolsUpdatePaymentStatusData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("paymentStatus")
    @Expose
    private int paymentStatus;

    /**
     * This is a primitive double and is always serialized, so an unset amount goes out as 0.0, and
     * an amount of 150 is written as 150.0.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
