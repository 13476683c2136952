/*
 * Holds a single menu item id, which stays null until setMenuItemId is called.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class CollectionMenuItemPostDetails {

    private Integer menuItemId;

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

}
