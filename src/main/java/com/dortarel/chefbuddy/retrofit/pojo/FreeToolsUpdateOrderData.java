/*
 * Pairs an order id with a new status code. An unset boxed id stays null, but the primitive
 * orderStatus is always sent, as 0 when unset.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order whose status is updated.
 */
public class FreeToolsUpdateOrderData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("orderStatus")
    @Expose
    private int orderStatus;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
