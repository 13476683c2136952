package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Store menu item views: the total, the most viewed item and the items with their views.
 */
public class MenuItemViews {

    @SerializedName("viewsCount")
    @Expose
    private int viewsCount;

    @SerializedName("mostViewedMenuItem")
    @Expose
    private FreeToolsLiveStoreMenuItems mostViewedMenuItem;

    @SerializedName("menuItems")
    @Expose
    private List<FreeToolsLiveStoreMenuItems> productMenuItems;

    public int getViewsCount() {
        return viewsCount;
    }

    public FreeToolsLiveStoreMenuItems getMostViewedMenuItem() {
        return mostViewedMenuItem;
    }

    public List<FreeToolsLiveStoreMenuItems> getProductMenuItems() {
        return productMenuItems;
    }
}
