/*
 * Wraps a FreeToolsPostOrderReportRequest in a single ordersReportRequest field, so it sits under
 * that field name in the enclosing object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPostOrderReportRequestObject {

    private FreeToolsPostOrderReportRequest ordersReportRequest;

    public FreeToolsPostOrderReportRequest getOrdersReportRequest() {
        return ordersReportRequest;
    }

    public void setOrdersReportRequest(FreeToolsPostOrderReportRequest ordersReportRequest) {
        this.ordersReportRequest = ordersReportRequest;
    }
}
