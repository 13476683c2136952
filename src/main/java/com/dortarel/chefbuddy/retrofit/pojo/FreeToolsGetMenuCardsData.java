/*
 * Maps the menuCards key of a reply into an ArrayList of FreeToolsMenuCardItem; the list is stored
 * and returned as is, so callers share it, and it is null if the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsGetMenuCardsData {

    @Expose
    @SerializedName("menuCards")
    private ArrayList<FreeToolsMenuCardItem> menuCards;

    public FreeToolsGetMenuCardsData() {
    }

    public ArrayList<FreeToolsMenuCardItem> getMenuCards() {
        return menuCards;
    }

    public void setMenuCards(ArrayList<FreeToolsMenuCardItem> menuCards) {
        this.menuCards = menuCards;
    }
}
