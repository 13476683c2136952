/*
 * Gson mapping of a single wallet_amount value, kept as a string exactly as the response sends it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelOrderData {

    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;

    public CancelOrderData() {
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }
}
