/*
 * Gson model that wraps the payment summary found under the "paymentSummary" key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StorePaymentSummaryResponse {
    /**
     * Null when the response has no "paymentSummary" object, so callers should check before
     * reading amounts.
     */
    @SerializedName("paymentSummary")
    @Expose
    private StorePaymentSummary storePaymentSummary;

    public StorePaymentSummary getStorePaymentSummary() {
        return storePaymentSummary;
    }

    public void setStorePaymentSummary(StorePaymentSummary storePaymentSummary) {
        this.storePaymentSummary = storePaymentSummary;
    }
}
