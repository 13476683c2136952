/*
 * Unwraps the earningSummary object into an EarningPaymentSummary. The getter returns null when
 * that key is absent, so callers must check before reading its totals.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarningSummaryData {

    @SerializedName("earningSummary")
    @Expose
    private EarningPaymentSummary earningPaymentSummary;

    public EarningPaymentSummary getEarningPaymentSummary() {
        return earningPaymentSummary;
    }

    public void setEarningPaymentSummary(EarningPaymentSummary earningPaymentSummary) {
        this.earningPaymentSummary = earningPaymentSummary;
    }

}
