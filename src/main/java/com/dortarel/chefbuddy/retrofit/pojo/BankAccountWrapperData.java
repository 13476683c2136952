/*
 * Holds a single StoreBankAccountData under the name bankAccount, which stays null from the empty
 * constructor until setBankAccount supplies it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class BankAccountWrapperData {

    private StoreBankAccountData bankAccount;

    public BankAccountWrapperData() {
    }

    public StoreBankAccountData getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(StoreBankAccountData bankAccount) {
        this.bankAccount = bankAccount;
    }
}
