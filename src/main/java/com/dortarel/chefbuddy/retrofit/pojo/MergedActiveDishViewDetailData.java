/*
 * Wraps the list decoded from the "orders" key of a dish-view detail response; the list stays null
 * when the key is absent, so callers check it before iterating.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergedActiveDishViewDetailData {
    @SerializedName("orders")
    @Expose
    private List<MergedActiveDishViewDetailOrder> mergedActiveDishViewDetailOrders = null;

    public List<MergedActiveDishViewDetailOrder> getMergedActiveDishViewDetailOrders() {
        return mergedActiveDishViewDetailOrders;
    }

    public void setMergedActiveDishViewDetailOrders(List<MergedActiveDishViewDetailOrder> mergedActiveDishViewDetailOrders) {
        this.mergedActiveDishViewDetailOrders = mergedActiveDishViewDetailOrders;
    }
}
