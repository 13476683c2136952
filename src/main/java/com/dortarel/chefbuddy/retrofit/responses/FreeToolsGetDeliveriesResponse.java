/*
 * Wraps the JSON object whose "deliveries" array Gson turns into a list of FreeToolsGetDeliveries.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeToolsGetDeliveriesResponse implements Serializable {

    /**
     * Null until set and left null when the reply lacks the key. Elements compare by delivery id
     * through FreeToolsGetDeliveries.equals.
     */
    @SerializedName("deliveries")
    @Expose
    private List<FreeToolsGetDeliveries> deliveries = null;

    public List<FreeToolsGetDeliveries> getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(List<FreeToolsGetDeliveries> deliveries) {
        this.deliveries = deliveries;
    }
}
