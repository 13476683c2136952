/*
 * Holds a buyer's transaction list, read from the advancePaymentTxns JSON key with one
 * FreeToolsAdvancePaymentTxn per entry.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsBuyerTransactionsData {

    /**
     * Starts null and stays null if the response omits the key.
     */
    @SerializedName("advancePaymentTxns")
    @Expose
    private ArrayList<FreeToolsAdvancePaymentTxn> advancePaymentTxns = null;

    public ArrayList<FreeToolsAdvancePaymentTxn> getAdvancePaymentTxns() {
        return advancePaymentTxns;
    }

    public void setAdvancePaymentTxns(ArrayList<FreeToolsAdvancePaymentTxn> advancePaymentTxns) {
        this.advancePaymentTxns = advancePaymentTxns;
    }

}
