/*
 * Links one menu item to a card in the menu creation reply, with both ids held as strings.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostNewMenuResponseMenuItemDetails {

    /**
     * The JSON key id fills this field, which the code names menuCardId; the item's own id comes
     * from menuItemId.
     */
    @SerializedName("id")
    @Expose
    private String menuCardId;
    @SerializedName("menuItemId")
    @Expose
    private String menuItemId;

    public String getMenuCardId() {
        return menuCardId;
    }

    public String getMenuItemId() {
        return menuItemId;
    }

    public void setMenuCardId(String menuCardId) {
        this.menuCardId = menuCardId;
    }

    public void setMenuItemId(String menuItemId) {
        this.menuItemId = menuItemId;
    }
}
