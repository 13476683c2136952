/*
 * Holds the "menuCards" array of a menu-cards response as a list of FreeToolsMenuCard, filled by
 * Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsV2GetMenuCardsData {

    /**
     * It stays null when the key is missing, so callers must check it before iterating.
     */
    @Expose
    @SerializedName("menuCards")
    private ArrayList<FreeToolsMenuCard> menuCards = null;

    public ArrayList<FreeToolsMenuCard> getMenuCards() {
        return menuCards;
    }

    public void setMenuCards(ArrayList<FreeToolsMenuCard> menuCards) {
        this.menuCards = menuCards;
    }


}
