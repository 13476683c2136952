/*
 * Gson maps the buyer transactions reply into a status flag and a FreeToolsBuyerTransactionsData
 * payload.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsBuyerTransactionsResponse {

    /**
     * Boxed, so this is null when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsBuyerTransactionsData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsBuyerTransactionsData getData() {
        return data;
    }
}
