/*
 * Holds a parsed reply: a boxed success flag and a WalletSummary taken from the "wallet_summary"
 * key, not from "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.WalletSummary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletSummaryResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("wallet_summary")
    @Expose
    private WalletSummary walletSummary;

    public Boolean getSuccess() {
        return success;
    }

    public WalletSummary getWalletSummary() {
        return walletSummary;
    }
}
