/*
 * Nests one OrdersImportRequestPostData under a single field, ordersImportRequest, which stays
 * null until it is set.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class OrdersImportRequestPostWrapperData {

    private OrdersImportRequestPostData ordersImportRequest;

    public OrdersImportRequestPostData getOrdersImportRequest() {
        return ordersImportRequest;
    }

    public void setOrdersImportRequest(OrdersImportRequestPostData ordersImportRequest) {
        this.ordersImportRequest = ordersImportRequest;
    }
}
