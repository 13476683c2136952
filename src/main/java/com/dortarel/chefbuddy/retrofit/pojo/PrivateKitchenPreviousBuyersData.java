/*
 * Exposes the previous buyers object that Gson reads from the response's "data" key; it is null
 * when that key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the previous buyers call.
 */
public class PrivateKitchenPreviousBuyersData {

    @SerializedName("data")
    @Expose
    private DataBuyers dataBuyers;

    public DataBuyers getDataBuyers() {
        return dataBuyers;
    }
}
