/*
 * Keeps only the "data" object, parsed as MyOrdersCount; a reply without it leaves getData
 * returning null.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.MyOrdersCount;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodyMyOrderResponse {

    @SerializedName("data")
    @Expose
    private MyOrdersCount data;

    public MyOrdersCount getData() {
        return data;
    }
}
