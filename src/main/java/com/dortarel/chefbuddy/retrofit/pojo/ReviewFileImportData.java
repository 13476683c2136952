/*
 * Wraps the object found under the JSON key "ordersImportRequest", which Gson maps onto an
 * OrdersImportRequest instance.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewFileImportData {

    @SerializedName("ordersImportRequest")
    @Expose
    private OrdersImportRequest ordersImportRequest;

    public OrdersImportRequest getOrdersImportRequest() {
        return ordersImportRequest;
    }

    public void setOrdersImportRequest(OrdersImportRequest ordersImportRequest) {
        this.ordersImportRequest = ordersImportRequest;
    }

}
