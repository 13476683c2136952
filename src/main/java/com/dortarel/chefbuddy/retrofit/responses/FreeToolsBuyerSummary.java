/*
 * Summarises a buyer's account from JSON: credit and debit totals, order payment and order amount
 * totals, a pending amount, and a nested object for order totals. Every amount is a whole-number
 * Integer, and any of them is null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsBuyerSummary {
    @SerializedName("totalCredits")
    @Expose
    private Integer totalCredits;
    @SerializedName("totalDebits")
    @Expose
    private Integer totalDebits;
    @SerializedName("totalOrderPayments")
    @Expose
    private Integer totalOrderPayments;
    /**
     * The only field here that is an object rather than a number, and
     * FreetoolsBuyerSummaryTotalOrders defines its breakdown.
     */
    @SerializedName("totalOrders")
    @Expose
    private FreetoolsBuyerSummaryTotalOrders totalOrders;
    /**
     * As an Integer it cannot take a fractional JSON number such as 12.5, and Gson rejects such a
     * value with a parse error rather than rounding it.
     */
    @SerializedName("totalOrderAmount")
    @Expose
    private Integer totalOrderAmount;
    @SerializedName("totalPendingAmount")
    @Expose
    private Integer totalPendingAmount;

    public Integer getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(Integer totalCredits) {
        this.totalCredits = totalCredits;
    }

    public Integer getTotalDebits() {
        return totalDebits;
    }

    public void setTotalDebits(Integer totalDebits) {
        this.totalDebits = totalDebits;
    }

    public Integer getTotalOrderPayments() {
        return totalOrderPayments;
    }

    public void setTotalOrderPayments(Integer totalOrderPayments) {
        this.totalOrderPayments = totalOrderPayments;
    }

    public FreetoolsBuyerSummaryTotalOrders getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(FreetoolsBuyerSummaryTotalOrders totalOrders) {
        this.totalOrders = totalOrders;
    }

    public Integer getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(Integer totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public Integer getTotalPendingAmount() {
        return totalPendingAmount;
    }

    public void setTotalPendingAmount(Integer totalPendingAmount) {
        this.totalPendingAmount = totalPendingAmount;
    }
}
