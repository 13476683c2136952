/*
 * Outermost layer of a nested menu-items request: it holds FreeToolsPutMenuCardItems, which holds
 * FreeToolsPutMenuItems, which holds the list of menu item data.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPutMenuCardItemsRequestObject {

    private FreeToolsPutMenuCardItems menuCardItems;

    public FreeToolsPutMenuCardItems getMenuCardItems() {
        return menuCardItems;
    }

    public void setMenuCardItems(FreeToolsPutMenuCardItems menuCardItems) {
        this.menuCardItems = menuCardItems;
    }
}
