/*
 * Gson maps this reply, turning the "data" JSON array into a list of
 * BuddyCreditStoreOrderHistoryData entries beside the "success" flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreOrderHistoryData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuddyCreditStoreOrderHistoryResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null when the reply has no "data" key; an empty array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<BuddyCreditStoreOrderHistoryData> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<BuddyCreditStoreOrderHistoryData> getData() {
        return data;
    }
}
