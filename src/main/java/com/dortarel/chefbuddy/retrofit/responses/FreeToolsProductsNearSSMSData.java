/*
 * Maps the JSON array under "menuItemsNearSmartScanMilestone" to an ArrayList of
 * MenuItemsNearSmartScanMilestone entries. The field stays null when the key is absent, which
 * callers must tell apart from an empty list.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsProductsNearSSMSData {
    @SerializedName("menuItemsNearSmartScanMilestone")
    @Expose
    private ArrayList<MenuItemsNearSmartScanMilestone> menuItemsNearSmartScanMilestone = null;

    public ArrayList<MenuItemsNearSmartScanMilestone> getMenuItemsNearSmartScanMilestone() {
        return menuItemsNearSmartScanMilestone;
    }

    public void setMenuItemsNearSmartScanMilestone(ArrayList<MenuItemsNearSmartScanMilestone> menuItemsNearSmartScanMilestone) {
        this.menuItemsNearSmartScanMilestone = menuItemsNearSmartScanMilestone;
    }
}
