/*
 * One buyer's remaining advance balance as decoded from JSON. The balance stays a string, while
 * buyerId is an int that is 0 when the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvancePayment {

    @SerializedName("remainingAdvance")
    @Expose
    private String remainingAdvance;
    @SerializedName("buyerId")
    @Expose
    private int buyerId;

    public int getBuyerId() {
        return buyerId;
    }

    public String getRemainingAdvance() {
        return remainingAdvance;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public void setRemainingAdvance(String remainingAdvance) {
        this.remainingAdvance = remainingAdvance;
    }
}
