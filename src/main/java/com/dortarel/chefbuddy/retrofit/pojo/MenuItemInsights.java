/*
 * Maps the insights JSON: two order counts, an average object and two top-item lists. Gson fills
 * the fields and callers read them through getters only.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Menu item insights: orders recorded against those required, averages and top menu items.
 */
public class MenuItemInsights {

    /**
     * ordersCount and requiredOrdersCount are primitives, so missing keys read as 0; check
     * requiredOrdersCount before dividing by it.
     */
    @SerializedName("ordersCount")
    @Expose
    private int ordersCount;

    @SerializedName("requiredOrdersCount")
    @Expose
    private int requiredOrdersCount;

    @SerializedName("dishInsightAverage")
    @Expose
    private DishInsightAverage dishInsightAverage;

    /**
     * Both lists are null, not empty, when the JSON omits their key, and the getters return the
     * field itself, so callers must check for null before iterating.
     */
    @SerializedName("topMenuItemsByBuyers")
    @Expose
    private List<TopMenuItemsByBuyer> topMenuItemsByBuyers;

    @SerializedName("topMenuItemsBySales")
    @Expose
    private List<TopMenuItemsBySale> topMenuItemsBySales;

    public int getOrdersCount() {
        return ordersCount;
    }

    public int getRequiredOrdersCount() {
        return requiredOrdersCount;
    }

    public DishInsightAverage getDishInsightAverage() {
        return dishInsightAverage;
    }

    public List<TopMenuItemsByBuyer> getTopMenuItemsByBuyers() {
        return topMenuItemsByBuyers;
    }

    public List<TopMenuItemsBySale> getTopMenuItemsBySales() {
        return topMenuItemsBySales;
    }
}
