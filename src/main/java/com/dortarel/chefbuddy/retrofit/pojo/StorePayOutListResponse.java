/*
 * Gson model that maps the "payoutRequests" array to a list of StorePayoutData.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StorePayOutListResponse {
    @SerializedName("payoutRequests")
    @Expose
    private List<StorePayoutData> payOuts;

    public List<StorePayoutData> getPayOuts() {
        return payOuts;
    }

    public void setPayOuts(List<StorePayoutData> payOuts) {
        this.payOuts = payOuts;
    }
}
