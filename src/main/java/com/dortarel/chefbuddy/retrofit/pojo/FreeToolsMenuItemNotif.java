/*
 * Pairs a menu item id with a buyer user id; with no annotations, Gson uses the field names
 * themselves as JSON keys.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsMenuItemNotif {
    private Integer menuItemId;
    private Integer buyerUserId;

    public Integer getBuyerUserId() {
        return buyerUserId;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public void setBuyerUserId(Integer buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }
}
