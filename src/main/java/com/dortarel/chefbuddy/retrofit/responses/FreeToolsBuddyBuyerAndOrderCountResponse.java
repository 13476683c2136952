/*
 * Gson fills the status and the FreeToolsBuddyBuyerAndOrderCountData payload from "success" and
 * "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsBuddyBuyerAndOrderCountResponse {

    /**
     * Boxed Boolean, so this is null rather than false when the key is missing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsBuddyBuyerAndOrderCountData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsBuddyBuyerAndOrderCountData getData() {
        return data;
    }
}
