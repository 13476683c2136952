/*
 * Result of a payment request, decoded by Gson: its id, a status string and a payment link.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPaymentRequestResponseData {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Status stays free text; this class defines no fixed set of values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("paymentLink")
    @Expose
    private String paymentLink;

    public Integer getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentLink() {
        return paymentLink;
    }
}
