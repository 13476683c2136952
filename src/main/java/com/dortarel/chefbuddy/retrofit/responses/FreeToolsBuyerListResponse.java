/*
 * Gson maps the buyer list reply into a status flag and a FreeToolsBuyerListData payload.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsBuyerListResponse {

    /**
     * Boxed, so this is null when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsBuyerListData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsBuyerListData getData() {
        return data;
    }
}
