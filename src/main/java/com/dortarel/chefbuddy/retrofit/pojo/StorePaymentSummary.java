/*
 * Store payment summary that Gson fills from JSON. It carries the payment-attempted,
 * refund-attempted, settlement-pending and settled amounts, plus an amount, the store id and the
 * next settlement date. It only stores and returns values and computes no totals or balances.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StorePaymentSummary {
    /**
     * All amounts are primitive doubles, so a missing key reads as 0.0, and sums can show binary
     * rounding, such as 0.1 + 0.2 giving 0.30000000000000004.
     */
    @SerializedName("paymentAttemptedAmount")
    @Expose
    private double attemptedAmount;
    /**
     * Filled from the "refundAttemptedAmount" key, even though the field is named refundedAmount.
     */
    @SerializedName("refundAttemptedAmount")
    @Expose
    private double refundedAmount;
    @SerializedName("settlementPendingAmount")
    @Expose
    private double settlementPendingAmount;
    @SerializedName("settledAmount")
    @Expose
    private double settledAmount;
    @SerializedName("storeId")
    @Expose
    private String storeId;
    /**
     * Kept as the raw JSON string; nothing here parses it as a date.
     */
    @SerializedName("nextSettlementDate")
    @Expose
    private String nextSettlementDate;
    /**
     * Mapped from the plain "amount" key, separately from the four named amounts above.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    public double getAmount() {
        return amount;
    }

    public double getAttemptedAmount() {
        return attemptedAmount;
    }

    public String getNextSettlementDate() {
        return nextSettlementDate;
    }

    public double getRefundedAmount() {
        return refundedAmount;
    }

    public double getSettledAmount() {
        return settledAmount;
    }

    public double getSettlementPendingAmount() {
        return settlementPendingAmount;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAttemptedAmount(double attemptedAmount) {
        this.attemptedAmount = attemptedAmount;
    }

    public void setNextSettlementDate(String nextSettlementDate) {
        this.nextSettlementDate = nextSettlementDate;
    }

    public void setRefundedAmount(double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public void setSettledAmount(double settledAmount) {
        this.settledAmount = settledAmount;
    }

    public void setSettlementPendingAmount(double settlementPendingAmount) {
        this.settlementPendingAmount = settlementPendingAmount;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
