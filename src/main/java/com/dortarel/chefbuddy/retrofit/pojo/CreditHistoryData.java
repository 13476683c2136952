/*
 * Splits account history into two lists decoded from the credit and debit keys, typed
 * CreditHistory and DebitHistory.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditHistoryData {

    /**
     * Both lists stay null when their key is absent, so an empty history may show up as null
     * rather than as an empty list.
     */
    @SerializedName("credit")
    @Expose
    private List<CreditHistory> creditHistory = null;
    @SerializedName("debit")
    @Expose
    private List<DebitHistory> debitHistory = null;

    public List<CreditHistory> getCreditHistory() {
        return creditHistory;
    }

    public List<DebitHistory> getDebitHistory() {
        return debitHistory;
    }

    public void setCreditHistory(List<CreditHistory> creditHistory) {
        this.creditHistory = creditHistory;
    }

    public void setDebitHistory(List<DebitHistory> debitHistory) {
        this.debitHistory = debitHistory;
    }

}
