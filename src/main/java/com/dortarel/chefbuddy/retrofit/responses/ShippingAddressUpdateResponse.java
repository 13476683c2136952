/*
 * Holds a parsed reply: a boxed success flag and a ShppingAddressID object taken from "data", each
 * null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.ShppingAddressID;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAddressUpdateResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private ShppingAddressID data;

    public Boolean getSuccess() {
        return success;
    }

    public ShppingAddressID getData() {
        return data;
    }
}
