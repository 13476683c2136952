/*
 * Payment totals decoded by Gson: pending, received and total payments as Double, and delivery
 * charges and discount amount as Integer. No field is computed from another; each holds what the
 * server sent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarningPaymentSummary {

    @SerializedName("pendingPayments")
    @Expose
    private Double pendingPayments;
    @SerializedName("receivedPayments")
    @Expose
    private Double receivedPayments;
    @SerializedName("totalDeliveryCharges")
    @Expose
    private Integer totalDeliveryCharges;
    @SerializedName("totalDiscountAmount")
    @Expose
    private Integer totalDiscountAmount;
    @SerializedName("totalPayments")
    @Expose
    private Double totalPayments;

    public Double getPendingPayments() {
        return pendingPayments;
    }

    public Double getReceivedPayments() {
        return receivedPayments;
    }

    public Integer getTotalDeliveryCharges() {
        return totalDeliveryCharges;
    }

    public Integer getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public Double getTotalPayments() {
        return totalPayments;
    }

    public void setPendingPayments(Double pendingPayments) {
        this.pendingPayments = pendingPayments;
    }

    public void setReceivedPayments(Double receivedPayments) {
        this.receivedPayments = receivedPayments;
    }

    public void setTotalDeliveryCharges(Integer totalDeliveryCharges) {
        this.totalDeliveryCharges = totalDeliveryCharges;
    }

    public void setTotalDiscountAmount(Integer totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public void setTotalPayments(Double totalPayments) {
        this.totalPayments = totalPayments;
    }
}
