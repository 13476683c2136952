/*
 * Wraps the list of FreeToolsActiveOrdersDatum entries read from the JSON key "orders"; it sits
 * under "data" in FreeToolsActiveOrderResponse.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsActiveOrder {

    /**
     * Null when "orders" is absent or null; empty only for an empty JSON array.
     */
    @SerializedName("orders")
    @Expose
    private List<FreeToolsActiveOrdersDatum> freeToolsActiveOrdersData = null;

    public List<FreeToolsActiveOrdersDatum> getFreeToolsActiveOrdersData() {
        return freeToolsActiveOrdersData;
    }

    public void setFreeToolsActiveOrdersData(List<FreeToolsActiveOrdersDatum> freeToolsActiveOrdersData) {
        this.freeToolsActiveOrdersData = freeToolsActiveOrdersData;
    }
}
