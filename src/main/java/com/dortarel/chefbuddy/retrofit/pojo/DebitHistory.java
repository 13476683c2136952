/*
 * Gson model for one debit entry: an amount, a date string, an origin and a transaction_type, all
 * passed through unchanged.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DebitHistory {

    /**
     * An Integer, so a missing amount stays null instead of 0. Check it before unboxing.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("origin")
    @Expose
    private String origin;
    /**
     * Read from the JSON key transaction_type, which differs from the field name.
     */
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;

    public Integer getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getOrigin() {
        return origin;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

}
