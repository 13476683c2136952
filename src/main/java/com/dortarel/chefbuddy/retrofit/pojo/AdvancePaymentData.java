/*
 * Wraps the list under advancePayments; the field starts null and stays null when the key is
 * missing, so check it before iterating.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvancePaymentData {

    @SerializedName("advancePayments")
    @Expose
    private List<AdvancePayment> advancePayments = null;

    public List<AdvancePayment> getAdvancePayments() {
        return advancePayments;
    }

    public void setAdvancePayments(List<AdvancePayment> advancePayments) {
        this.advancePayments = advancePayments;
    }
}
