/*
 * Wraps only the reply's "data" object as an OrderHistory; it stays null when the reply has no
 * such key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderHistoryResponse {

    @SerializedName("data")
    @Expose
    private OrderHistory data;

    public OrderHistory getData() {
        return data;
    }
}
