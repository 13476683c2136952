/*
 * Groups one created menu card: its details under menuCardDetails and the list of items linked to
 * it under menuItemDetails. Gson fills both, and either one stays null when the reply omits its
 * key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsPostNewMenuResponseMenuCard {

    @SerializedName("menuCardDetails")
    @Expose
    private FreeToolsPostNewMenuResponseMenuCardDetails menuCardDetails;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and callers receive that
     * concrete type.
     */
    @SerializedName("menuItemDetails")
    @Expose
    private ArrayList<FreeToolsPostNewMenuResponseMenuItemDetails> menuItemDetails;

    public FreeToolsPostNewMenuResponseMenuCardDetails getMenuCardDetails() {
        return menuCardDetails;
    }

    public ArrayList<FreeToolsPostNewMenuResponseMenuItemDetails> getMenuItemDetails() {
        return menuItemDetails;
    }

    public void setMenuCardDetails(FreeToolsPostNewMenuResponseMenuCardDetails menuCardDetails) {
        this.menuCardDetails = menuCardDetails;
    }

    public void setMenuItemDetails(ArrayList<FreeToolsPostNewMenuResponseMenuItemDetails> menuItemDetails) {
        this.menuItemDetails = menuItemDetails;
    }
}
