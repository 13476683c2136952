/*
 * Wraps a single FreeToolsLiveStoreOrderData under the field order, with a plain getter and setter
 * and no JSON annotations.
 */
package com.dortarel.chefbuddy.retrofit.responses;

public class FreeToolsUpdateStoreOrderRequest {

    private FreeToolsLiveStoreOrderData order;

    public FreeToolsLiveStoreOrderData getOrder() {
        return order;
    }

    public void setOrder(FreeToolsLiveStoreOrderData order) {
        this.order = order;
    }
}
