/*
 * Wraps the order-history list, which Gson fills from the JSON key orderDetailsList even though
 * the Java field has a different name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsOrderListData {

    @SerializedName("orderDetailsList")
    @Expose
    private List<FreeToolsOrderHistoryDatum> freeToolsOrderHistoryData = null;

    public List<FreeToolsOrderHistoryDatum> getFreeToolsOrderHistoryData() {
        return freeToolsOrderHistoryData;
    }

    public void setFreeToolsOrderHistoryData(List<FreeToolsOrderHistoryDatum> freeToolsOrderHistoryData) {
        this.freeToolsOrderHistoryData = freeToolsOrderHistoryData;
    }

}
