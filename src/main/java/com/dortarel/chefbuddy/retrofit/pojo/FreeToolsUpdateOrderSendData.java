/*
 * Wraps a list of FreeToolsUpdateOrderData in one orders field. The setter stores the reference it
 * is given, which may be null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class FreeToolsUpdateOrderSendData {

    private List<FreeToolsUpdateOrderData> orders;

    public List<FreeToolsUpdateOrderData> getOrders() {
        return orders;
    }

    public void setOrders(List<FreeToolsUpdateOrderData> orders) {
        this.orders = orders;
    }
}
