/*
 * Wraps the bankAccounts array of a response, which Gson parses into an ArrayList of
 * StoreBankAccountData. The list is null, not empty, when the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreBankAccountResponse {

    @SerializedName("bankAccounts")
    @Expose
    private ArrayList<StoreBankAccountData> bankAccounts;

    public ArrayList<StoreBankAccountData> getBankAccounts() {
        return bankAccounts;
    }

    public void setBankAccounts(ArrayList<StoreBankAccountData> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }
}
