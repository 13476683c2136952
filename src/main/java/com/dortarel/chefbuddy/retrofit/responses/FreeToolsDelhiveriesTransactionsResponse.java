/*
 * Holds wallet transactions read from the deliveryWalletTransactions JSON key, with one
 * FreeToolsDelhiveriesTransactions per entry.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsDelhiveriesTransactionsResponse {

    /**
     * Declared as a List, and null when the response has no such key.
     */
    @SerializedName("deliveryWalletTransactions")
    @Expose
    private List<FreeToolsDelhiveriesTransactions> deliveryWalletTransactions = null;

    public List<FreeToolsDelhiveriesTransactions> getDeliveryWalletTransactions() {
        return deliveryWalletTransactions;
    }

    public void setDeliveryWalletTransactions(List<FreeToolsDelhiveriesTransactions> deliveryWalletTransactions) {
        this.deliveryWalletTransactions = deliveryWalletTransactions;
    }
}
