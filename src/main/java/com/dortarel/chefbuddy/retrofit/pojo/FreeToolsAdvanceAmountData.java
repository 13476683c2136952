/*
 * Advance payment entry with a whole-number amount and the time it was received, kept as an
 * unparsed string; both start null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsAdvanceAmountData {

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getReceivedAt() {
        return receivedAt;
    }

    public void setReceivedAt(String receivedAt) {
        this.receivedAt = receivedAt;
    }

    private Integer amount;
    private String receivedAt;
}
