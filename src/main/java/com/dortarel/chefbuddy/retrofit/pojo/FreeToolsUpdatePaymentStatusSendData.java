/*
 * Wraps a list of FreeToolsUpdatePaymentStatusData in a field named orders, like
 * FreeToolsUpdateOrderSendData, whose list field has the same name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class FreeToolsUpdatePaymentStatusSendData {

    private List<FreeToolsUpdatePaymentStatusData> orders;

    public List<FreeToolsUpdatePaymentStatusData> getOrders() {
        return orders;
    }

    public void setOrders(List<FreeToolsUpdatePaymentStatusData> orders) {
        this.orders = orders;
    }
}
