/*
 * Maps the JSON array under "menuItems" to an ArrayList of FreeToolsPostMenuItemRequestData, a
 * type from the pojo package used here as response content; the field is null if the key is
 * absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsPostMenuItemsBatchData {
    @SerializedName("menuItems")
    @Expose
    private ArrayList<FreeToolsPostMenuItemRequestData> menuItems;

    public ArrayList<FreeToolsPostMenuItemRequestData> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(ArrayList<FreeToolsPostMenuItemRequestData> menuItems) {
        this.menuItems = menuItems;
    }
}
