/*
 * Holds the list of FreeToolsPostMenuItemRequestData in a field named menuItems, reached through
 * the longer getFreeToolsPostMenuItemRequestDataArrayList and
 * setFreeToolsPostMenuItemRequestDataArrayList accessors. The setter stores the list as given,
 * without copying it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.ArrayList;

public class FreeToolsPutMenuItems {
    private ArrayList<FreeToolsPostMenuItemRequestData> menuItems;

    public ArrayList<FreeToolsPostMenuItemRequestData> getFreeToolsPostMenuItemRequestDataArrayList() {
        return menuItems;
    }

    public void setFreeToolsPostMenuItemRequestDataArrayList(ArrayList<FreeToolsPostMenuItemRequestData> postMenuItemRequestArrayList) {
        this.menuItems = postMenuItemRequestArrayList;
    }
}
