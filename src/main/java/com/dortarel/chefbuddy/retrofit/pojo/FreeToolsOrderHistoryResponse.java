/*
 * Unwraps the order history reply into its "data" list object and a "success" flag. getData() is
 * null when "data" is missing, and isSuccess() is false when "success" is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the order history calls.
 */
public class FreeToolsOrderHistoryResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsOrderListData data;

    @SerializedName("success")
    @Expose
    private boolean success;

    public FreeToolsOrderListData getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
