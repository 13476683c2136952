/*
 * Groups one DeliveryTosAcceptance per terms sheet, each read by Gson from its own key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The seller's acceptance of each delivery terms sheet (the sheets of DeliveryStaticInfoTos).
 */
public class DeliveryTosAcceptances {

    /**
     * Null when the reply omits "codTos". Each of the three fields is parsed on its own, so any
     * subset of them can be missing.
     */
    @SerializedName("codTos")
    @Expose
    private DeliveryTosAcceptance codTos;
    @SerializedName("walletTos")
    @Expose
    private DeliveryTosAcceptance walletTos;
    @SerializedName("deliveryTos")
    @Expose
    private DeliveryTosAcceptance deliveryTos;

    /**
     * Returns the object as parsed, so callers must check for null before reading its flags.
     */
    public DeliveryTosAcceptance getCodTos() {
        return codTos;
    }

    public DeliveryTosAcceptance getWalletTos() {
        return walletTos;
    }

    public DeliveryTosAcceptance getDeliveryTos() {
        return deliveryTos;
    }
}
