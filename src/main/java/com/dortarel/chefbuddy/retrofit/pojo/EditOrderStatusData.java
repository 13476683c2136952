package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "order" object of FreeToolsEditOrderStatusData: the new order status.
 */
public class EditOrderStatusData {

    @SerializedName("orderStatus")
    @Expose
    private int orderStatus;

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
