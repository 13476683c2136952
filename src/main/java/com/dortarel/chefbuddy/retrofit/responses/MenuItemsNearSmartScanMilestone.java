/*
 * Id, name and two order figures, orderCount and ordersRequired, for one menu item, decoded by
 * Gson.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuItemsNearSmartScanMilestone {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Both counts are boxed, so arithmetic such as getOrdersRequired() - getOrderCount(), for
     * example 10 - 7 = 3, throws NullPointerException when either key is absent.
     */
    @SerializedName("orderCount")
    @Expose
    private Integer orderCount;
    @SerializedName("ordersRequired")
    @Expose
    private Integer ordersRequired;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public Integer getOrdersRequired() {
        return ordersRequired;
    }
}
