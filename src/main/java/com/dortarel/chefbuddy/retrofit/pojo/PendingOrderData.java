/*
 * Wraps the list of orders under the "orders" key of a JSON response, together with the cursor
 * string sent alongside it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingOrderData {

    @SerializedName("cursor")
    @Expose
    private String cursor;

    /**
     * Null rather than empty when the response has no "orders" key.
     */
    @SerializedName("orders")
    @Expose
    private List<PendingOrder> pendingOrders = null;

    public String getCursor() {
        return cursor;
    }

    public List<PendingOrder> getPendingOrders() {
        return pendingOrders;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setPendingOrders(List<PendingOrder> pendingOrders) {
        this.pendingOrders = pendingOrders;
    }
}
