/*
 * Top-level reply wrapping one FreeToolsDeliveryWalletSummary under "deliveryWalletSummary"; the
 * getter returns null when that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsDeliveryWalletSummaryResponse {

    @SerializedName("deliveryWalletSummary")
    @Expose
    private FreeToolsDeliveryWalletSummary deliveryWalletSummary;

    public FreeToolsDeliveryWalletSummary getDeliveryWalletSummary() {
        return deliveryWalletSummary;
    }
}
