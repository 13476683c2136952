/*
 * Holds three integer counts that Gson reads from camelCase JSON keys: the number of menu items,
 * the number of menu items with smart scan enabled, and the number of orders required.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuItemSmartScanInfo {
    /**
     * Each count is a boxed Integer, so a key missing from the response leaves it null, and
     * unboxing it into an int throws NullPointerException.
     */
    @SerializedName("menuItemsCount")
    @Expose
    private Integer menuItemsCount;
    @SerializedName("smartScanEnabledMenuItems")
    @Expose
    private Integer smartScanEnabledMenuItems;
    @SerializedName("ordersRequired")
    @Expose
    private Integer ordersRequired;

    public Integer getMenuItemsCount() {
        return menuItemsCount;
    }

    public Integer getOrdersRequired() {
        return ordersRequired;
    }

    public Integer getSmartScanEnabledMenuItems() {
        return smartScanEnabledMenuItems;
    }

    public void setMenuItemsCount(Integer menuItemsCount) {
        this.menuItemsCount = menuItemsCount;
    }

    public void setOrdersRequired(Integer ordersRequired) {
        this.ordersRequired = ordersRequired;
    }

    public void setSmartScanEnabledMenuItems(Integer smartScanEnabledMenuItems) {
        this.smartScanEnabledMenuItems = smartScanEnabledMenuItems;
    }
}
