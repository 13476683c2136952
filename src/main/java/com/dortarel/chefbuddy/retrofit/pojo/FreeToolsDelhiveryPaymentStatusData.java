/*
 * Builds an outgoing transaction record through setters. It has no getters, so its values are read
 * back only through Gson serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery wallet transaction, sent as "deliveryWalletTransaction".
 */
public class FreeToolsDelhiveryPaymentStatusData {

    /**
     * amount and sourceId are boxed Integers, so leaving either unset gives null, and under Gson's
     * defaults no key is written for it.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;

    @SerializedName("transactionType")
    @Expose
    private String transactionType;

    @SerializedName("purpose")
    @Expose
    private String purpose;

    @SerializedName("sourceId")
    @Expose
    private Integer sourceId;

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }
}
