/*
 * Unwraps the total earning reply into its "data" object, reached through getTotalEarningData(),
 * and a "success" flag that reads false when the key is absent or null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the total earning call.
 */
public class FreeToolsTotalEarningResponse {

    @SerializedName("data")
    @Expose
    private TotalEarningData totalEarningData;

    @SerializedName("success")
    @Expose
    private boolean success;

    public TotalEarningData getTotalEarningData() {
        return totalEarningData;
    }

    public boolean isSuccess() {
        return success;
    }
}
