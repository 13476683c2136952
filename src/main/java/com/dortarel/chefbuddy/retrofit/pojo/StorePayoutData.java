/*
 * Holds one payout record as Gson maps it from JSON: an amount, the StoreBankAccountData it goes
 * to, a status, a purpose with its reference id, and the owning user. Getters and setters only
 * copy fields. Nothing is validated or converted, so dates and statuses stay raw strings.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StorePayoutData {

    /**
     * A primitive double, so a JSON body without "amount" leaves 0.0 here, and a missing amount
     * cannot be told apart from a zero one.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("bankAccount")
    @Expose
    private StoreBankAccountData bankAccount;
    @SerializedName("callbackUrl")
    @Expose
    private String callbackUrl;
    /**
     * Kept as the raw string from the JSON; nothing in this class parses it, so callers must parse
     * it themselves before comparing times.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Boxed, unlike amount, so it stays null when the JSON has no "id"; unboxing it into an int
     * would then throw NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    @SerializedName("purposeReferenceId")
    @Expose
    private String purposeReferenceId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userId")
    @Expose
    private String userId;

    public double getAmount() {
        return amount;
    }

    public StoreBankAccountData getBankAccount() {
        return bankAccount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getPurposeReferenceId() {
        return purposeReferenceId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBankAccount(StoreBankAccountData bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setPurposeReferenceId(String purposeReferenceId) {
        this.purposeReferenceId = purposeReferenceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
