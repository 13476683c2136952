/*
 * Wraps a reply whose only mapped key, "menuItemsViews", Gson reads into one MenuItemViews object;
 * the field stays null if the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductViewsResponse {
    @SerializedName("menuItemsViews")
    @Expose
    private MenuItemViews menuItemViews;

    public MenuItemViews getMenuItemViews() {
        return menuItemViews;
    }

    public void setMenuItemViews(MenuItemViews menuItemViews) {
        this.menuItemViews = menuItemViews;
    }
}
