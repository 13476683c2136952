/*
 * Maps a menu item list reply: menuItems becomes an ArrayList of FreeToolsPostMenuItemRequestData
 * and metadata a FreeToolsGetMenuItemsMetadata with the category count. Unlike the metadata it
 * holds, this wrapper is not Parcelable, and both fields are shared with callers as stored.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsGetMenuItemsData {

    @Expose
    @SerializedName("menuItems")
    private ArrayList<FreeToolsPostMenuItemRequestData> menuItems;

    @Expose
    @SerializedName("metadata")
    private FreeToolsGetMenuItemsMetadata metadata;

    public FreeToolsGetMenuItemsData() {
    }

    public ArrayList<FreeToolsPostMenuItemRequestData> getMenuItems() {
        return menuItems;
    }

    public FreeToolsGetMenuItemsMetadata getMetadata() {
        return metadata;
    }

    public void setMenuItems(ArrayList<FreeToolsPostMenuItemRequestData> menuItems) {
        this.menuItems = menuItems;
    }

    public void setMetadata(FreeToolsGetMenuItemsMetadata metadata) {
        this.metadata = metadata;
    }
}
