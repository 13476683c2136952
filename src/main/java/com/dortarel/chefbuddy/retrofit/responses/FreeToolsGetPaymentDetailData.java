/*
 * Holds the "paymentDetail" object of a payment detail reply, which Gson reads into a
 * FreeToolsGetPaymentDetailMsg. Unlike the wrappers around it, this class is not Serializable or
 * Parcelable itself.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetPaymentDetailData {

    @SerializedName("paymentDetail")
    @Expose
    private FreeToolsGetPaymentDetailMsg paymentDetail;

    public FreeToolsGetPaymentDetailMsg getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(FreeToolsGetPaymentDetailMsg paymentDetail) {
        this.paymentDetail = paymentDetail;
    }
}
