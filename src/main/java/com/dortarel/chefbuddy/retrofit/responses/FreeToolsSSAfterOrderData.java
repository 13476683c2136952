/*
 * Holds two JSON arrays from one response: "menuItems" as MenuItemsNearSmartScanMilestone entries,
 * the same element type used for the list of products near a milestone, and "buyers" as
 * BuyersNearSmartScanMilestone entries. Either list is null when its key is absent, regardless of
 * the other.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsSSAfterOrderData {
    @SerializedName("menuItems")
    @Expose
    private ArrayList<MenuItemsNearSmartScanMilestone> menuItems = null;
    @SerializedName("buyers")
    @Expose
    private ArrayList<BuyersNearSmartScanMilestone> buyers = null;

    public ArrayList<BuyersNearSmartScanMilestone> getBuyers() {
        return buyers;
    }

    public ArrayList<MenuItemsNearSmartScanMilestone> getMenuItems() {
        return menuItems;
    }

    public void setBuyers(ArrayList<BuyersNearSmartScanMilestone> buyers) {
        this.buyers = buyers;
    }

    public void setMenuItems(ArrayList<MenuItemsNearSmartScanMilestone> menuItems) {
        this.menuItems = menuItems;
    }
}
