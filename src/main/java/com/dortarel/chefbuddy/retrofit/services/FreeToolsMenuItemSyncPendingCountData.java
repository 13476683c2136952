/*
 * Carries a single count parsed from the JSON key "menuItemsCount"; the field is boxed, so an
 * absent key gives null instead of 0.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsMenuItemSyncPendingCountData {

    @SerializedName("menuItemsCount")
    @Expose
    private Integer menuItemsCount;

    public Integer getMenuItemsCount() {
        return menuItemsCount;
    }

    public void setMenuItemsCount(Integer menuItemsCount) {
        this.menuItemsCount = menuItemsCount;
    }

}
