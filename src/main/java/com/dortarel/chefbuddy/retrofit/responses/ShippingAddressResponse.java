/*
 * Holds a parsed reply: a boxed success flag and a ShippingAddressResponseData object under
 * "data", each null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAddressResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private ShippingAddressResponseData data;

    public Boolean getSuccess() {
        return success;
    }

    public ShippingAddressResponseData getData() {
        return data;
    }
}
