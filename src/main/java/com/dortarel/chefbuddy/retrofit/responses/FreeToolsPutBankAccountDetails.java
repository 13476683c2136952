/*
 * Unwraps the single bank account found under the JSON key "bankAccount", using the
 * FreeToolsGetBankAccounts type for it; the field is null if the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPutBankAccountDetails {

    @SerializedName("bankAccount")
    @Expose
    private FreeToolsGetBankAccounts bankAccount;

    public FreeToolsGetBankAccounts getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(FreeToolsGetBankAccounts bankAccount) {
        this.bankAccount = bankAccount;
    }
}
