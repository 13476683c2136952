/*
 * Wraps FreeToolsPutOrderData under a single order field, so the serialized body nests the order
 * fields inside an order object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;

public class FreeToolsPutOrderRequestObject implements Serializable {
    private FreeToolsPutOrderData order;

    public FreeToolsPutOrderData getOrder() {
        return order;
    }

    public void setOrder(FreeToolsPutOrderData order) {
        this.order = order;
    }
}
