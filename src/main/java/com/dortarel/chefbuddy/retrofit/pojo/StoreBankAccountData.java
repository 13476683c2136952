package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetBankAccounts;

/**
 * A seller's bank account for store payouts: the same "bankAccounts" entry the delivery screens
 * read as FreeToolsGetBankAccounts.
 */
public class StoreBankAccountData extends FreeToolsGetBankAccounts {

    public boolean isInvalidAccount() {
        return Boolean.TRUE.equals(getInvalidAccount());
    }
}
