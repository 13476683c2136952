/*
 * Wraps the JSON object whose "bankAccounts" array Gson turns into a list of
 * FreeToolsGetBankAccounts.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeToolsGetBankAccountsReponse implements Serializable {

    /**
     * Starts as null and stays null when the reply has no bankAccounts key, so check it before
     * iterating.
     */
    @SerializedName("bankAccounts")
    @Expose
    private List<FreeToolsGetBankAccounts> bankAccounts = null;

    public List<FreeToolsGetBankAccounts> getBankAccounts() {
        return bankAccounts;
    }

    public void setBankAccounts(List<FreeToolsGetBankAccounts> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }
}
