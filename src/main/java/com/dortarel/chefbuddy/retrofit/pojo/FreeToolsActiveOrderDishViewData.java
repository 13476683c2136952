/*
 * Wraps the list of MergedActiveDishOrder entries that Gson reads from the JSON key
 * "orderedMenuItems", not from a key named after the field.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsActiveOrderDishViewData {

    /**
     * Null when "orderedMenuItems" is absent.
     */
    @SerializedName("orderedMenuItems")
    @Expose
    private List<MergedActiveDishOrder> activeOrders = null;

    public List<MergedActiveDishOrder> getActiveOrders() {
        return activeOrders;
    }

    public void setActiveOrders(List<MergedActiveDishOrder> activeOrders) {
        this.activeOrders = activeOrders;
    }

}
