/*
 * Holds one bank account record that Gson reads from JSON, with each field bound to the key in its
 * @SerializedName. Getters and setters read and replace the values, and instances arrive inside
 * the list held by FreeToolsGetBankAccountsReponse.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeToolsGetBankAccounts implements Serializable {

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;

    /**
     * Boxed Boolean with no initializer, so it stays null when the JSON omits the key, and
     * unboxing it needs a null check first.
     */
    @SerializedName("isInvalidAccount")
    @Expose
    private Boolean isInvalidAccount;

    @SerializedName("userId")
    @Expose
    private Integer userId;

    public String getAccountNumber() {
        return accountNumber;
    }

    public Integer getId() {
        return id;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    /**
     * The getter and setter drop the "is" prefix of the field name, while the JSON key keeps it.
     */
    public Boolean getInvalidAccount() {
        return isInvalidAccount;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setInvalidAccount(Boolean invalidAccount) {
        isInvalidAccount = invalidAccount;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
