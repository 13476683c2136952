/*
 * Holds two order counts for a menu item as Gson maps them from the "ordersCount" and
 * "ordersRequired" keys, and each count is null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsMenuItemInsights
{

    /**
     * Stored as Integer rather than int, so callers must check for null before unboxing.
     */
    @SerializedName("ordersCount")
    @Expose
    private Integer ordersCount;
    @SerializedName("ordersRequired")
    @Expose
    private Integer ordersRequired;

    public Integer getOrdersCount()
    {
        return ordersCount;
    }

    public Integer getOrdersRequired()
    {
        return ordersRequired;
    }

    public void setOrdersCount(Integer ordersCount)
    {
        this.ordersCount = ordersCount;
    }

    public void setOrdersRequired(Integer ordersRequired)
    {
        this.ordersRequired = ordersRequired;
    }

}
