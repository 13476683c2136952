/*
 * Unwraps a response whose payment request body sits under the JSON key "paymentRequest"; Gson
 * places that object in paymentRequestResponseData, which stays null if the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPaymentRequestResponse {



    @SerializedName("paymentRequest")
    @Expose
    private FreeToolsPaymentRequestResponseData paymentRequestResponseData;





    public FreeToolsPaymentRequestResponseData getPaymentRequestResponseData() {
        return paymentRequestResponseData;
    }

    public void setPaymentRequestResponseData(FreeToolsPaymentRequestResponseData paymentRequestResponseData) {
        this.paymentRequestResponseData = paymentRequestResponseData;
    }
}
