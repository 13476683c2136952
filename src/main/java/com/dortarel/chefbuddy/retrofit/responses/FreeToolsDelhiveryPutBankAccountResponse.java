/*
 * Reply holding one FreeToolsGetBankAccounts object under the plural "bankAccounts" key; a JSON
 * array there makes Gson throw JsonSyntaxException.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDelhiveryPutBankAccountResponse {

    @SerializedName("bankAccounts")
    @Expose
    private FreeToolsGetBankAccounts bankAccounts;

    public FreeToolsGetBankAccounts getBankAccounts() {
        return bankAccounts;
    }
}
