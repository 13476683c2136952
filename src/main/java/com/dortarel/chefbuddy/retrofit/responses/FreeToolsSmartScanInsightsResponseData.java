/*
 * Bundles three nested results that Gson parses from one response body: menu item insights, the
 * closest buyer to unlock and the closest menu item to unlock. Each field is matched to the key in
 * its SerializedName annotation and is set on its own, so any one of them can be null when its key
 * is absent, and callers should check each getter's result separately.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSmartScanInsightsResponseData {
    @SerializedName("menuItemInsights")
    @Expose
    private FreeToolsMenuItemInsights menuItemInsights;
    @SerializedName("closestBuyerToUnlock")
    @Expose
    private ClosestBuyerToUnlock closestBuyerToUnlock;
    @SerializedName("closestMenuItemToUnlock")
    @Expose
    private ClosestMenuItemToUnlock closestMenuItemToUnlock;

    public ClosestBuyerToUnlock getClosestBuyerToUnlock() {
        return closestBuyerToUnlock;
    }

    public ClosestMenuItemToUnlock getClosestMenuItemToUnlock() {
        return closestMenuItemToUnlock;
    }

    public FreeToolsMenuItemInsights getMenuItemInsights() {
        return menuItemInsights;
    }

    public void setClosestBuyerToUnlock(ClosestBuyerToUnlock closestBuyerToUnlock) {
        this.closestBuyerToUnlock = closestBuyerToUnlock;
    }

    public void setClosestMenuItemToUnlock(ClosestMenuItemToUnlock closestMenuItemToUnlock) {
        this.closestMenuItemToUnlock = closestMenuItemToUnlock;
    }

    public void setMenuItemInsights(FreeToolsMenuItemInsights menuItemInsights) {
        this.menuItemInsights = menuItemInsights;
    }
}
