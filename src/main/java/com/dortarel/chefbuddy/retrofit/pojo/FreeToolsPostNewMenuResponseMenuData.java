/*
 * Single-field layer that holds the menuCard object found under the reply's data key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPostNewMenuResponseMenuData {

    @SerializedName("menuCard")
    @Expose
    private FreeToolsPostNewMenuResponseMenuCard menuCard;

    public FreeToolsPostNewMenuResponseMenuCard getMenuCard() {
        return menuCard;
    }

    public void setMenuCard(FreeToolsPostNewMenuResponseMenuCard menuCard) {
        this.menuCard = menuCard;
    }
}
