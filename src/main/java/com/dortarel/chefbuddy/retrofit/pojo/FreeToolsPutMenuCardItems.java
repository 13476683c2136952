/*
 * Holds a FreeToolsPutMenuItems in the menuCardItems field; its accessors are named getMenuItems
 * and setMenuItems but read and write that field.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPutMenuCardItems {

    private FreeToolsPutMenuItems menuCardItems;

    public FreeToolsPutMenuItems getMenuItems() {
        return menuCardItems;
    }

    public void setMenuItems(FreeToolsPutMenuItems menuCardItems) {
        this.menuCardItems = menuCardItems;
    }
}
