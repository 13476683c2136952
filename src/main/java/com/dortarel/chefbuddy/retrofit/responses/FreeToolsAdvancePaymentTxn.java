/*
 * Describes one advance-payment transaction read from JSON, with an id, an amount, two dates, a
 * type, a deletable flag and an optional order reference. Every value is kept as received, and
 * nothing here parses the dates or the amount.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsAdvancePaymentTxn {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("receivedDate")
    @Expose
    private String receivedDate;
    /**
     * Kept as a String, so the caller must parse it before any arithmetic or numeric formatting.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("transactionDate")
    @Expose
    private String transactionDate;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    /**
     * The getter and setter drop the is prefix and become getDeletable and setDeletable, while the
     * JSON key keeps it.
     */
    @SerializedName("isDeletable")
    @Expose
    private Boolean isDeletable;
    /**
     * Boxed, so it stays null when the JSON has no orderId.
     */
    @SerializedName("orderId")
    @Expose
    private Integer orderId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public Boolean getDeletable() {
        return isDeletable;
    }

    public void setDeletable(Boolean deletable) {
        isDeletable = deletable;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

}
