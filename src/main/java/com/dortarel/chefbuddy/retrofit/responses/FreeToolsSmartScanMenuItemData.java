/*
 * Wrapper whose single field Gson fills from the menuItemSmartScanInfo key of a response body; the
 * field stays null when that key is absent, so callers check the getter before use.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSmartScanMenuItemData{

    @SerializedName("menuItemSmartScanInfo")
    @Expose
    private MenuItemSmartScanInfo menuItemSmartScanInfo;

    public MenuItemSmartScanInfo getMenuItemSmartScanInfo() {
        return menuItemSmartScanInfo;
    }

    public void setMenuItemSmartScanInfo(MenuItemSmartScanInfo menuItemSmartScanInfo) {
        this.menuItemSmartScanInfo = menuItemSmartScanInfo;
    }

}
