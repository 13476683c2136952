/*
 * Wraps the data object of the menu card response, and Gson fills the list from the JSON key
 * menuCards.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuCardWithThemeData {

    /**
     * Stays null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("menuCards")
    @Expose
    private List<MenuCardsWithTheme> menuCardsWithThemes = null;

    public List<MenuCardsWithTheme> getMenuCardsWithThemes() {
        return menuCardsWithThemes;
    }

    public void setMenuCardsWithThemes(List<MenuCardsWithTheme> menuCardsWithThemes) {
        this.menuCardsWithThemes = menuCardsWithThemes;
    }
}
