/*
 * Wraps a list of FreeToolsPostDishesToMenuItem under menuItems, so several dishes travel in one
 * body.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.ArrayList;

public class FreeToolsPostDishesToMenuItemsRequestObject
{
    /**
     * Null until set.
     */
    private ArrayList<FreeToolsPostDishesToMenuItem> menuItems;

    public ArrayList<FreeToolsPostDishesToMenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(ArrayList<FreeToolsPostDishesToMenuItem> menuItems) {
        this.menuItems = menuItems;
    }
}
