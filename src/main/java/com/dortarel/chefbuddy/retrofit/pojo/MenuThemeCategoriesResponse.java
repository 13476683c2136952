/*
 * Envelope that Gson maps from a response with a success flag and a "data" object; that object's
 * "menuThemeCategories" array becomes a list reached through
 * getMenuThemeData().getMenuThemeCategories().
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the menu theme categories call.
 */
public class MenuThemeCategoriesResponse {

    @SerializedName("data")
    @Expose
    private MenuThemeData menuThemeData;

    /**
     * A primitive, so a body without "success" reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    /**
     * Null when "data" is absent, so check it before calling getMenuThemeCategories.
     */
    public MenuThemeData getMenuThemeData() {
        return menuThemeData;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The "data" object: the theme categories.
     */
    public static class MenuThemeData {
        @SerializedName("menuThemeCategories")
        @Expose
        private List<MenuThemeCategory> menuThemeCategories;

        public List<MenuThemeCategory> getMenuThemeCategories() {
            return menuThemeCategories;
        }
    }
}
