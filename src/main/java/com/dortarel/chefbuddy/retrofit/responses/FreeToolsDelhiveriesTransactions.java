/*
 * Holds one transaction's source id, type, purpose, status, amount and creation time as Gson reads
 * them; nothing changes them after parsing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDelhiveriesTransactions {

    @SerializedName("sourceId")
    @Expose
    private String sourceId;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed Integer, so it is null when absent, and a fractional JSON number such as 12.5 fails to
     * parse into it.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;
    /**
     * Kept as the raw string the server sends; no date parsing happens here.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    public String getSourceId() {
        return sourceId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getStatus() {
        return status;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
