/*
 * Request wrapper whose single field, serialized under its own name menuItemNotification, holds
 * the FreeToolsMenuItemNotif pair.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsMenuItemNotifRequestObject {
    private FreeToolsMenuItemNotif menuItemNotification;

    public FreeToolsMenuItemNotif getMenuItemNotification() {
        return menuItemNotification;
    }

    public void setMenuItemNotification(FreeToolsMenuItemNotif menuItemNotification) {
        this.menuItemNotification = menuItemNotification;
    }
}
