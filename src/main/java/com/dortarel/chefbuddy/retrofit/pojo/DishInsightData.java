/*
 * Gson-mapped wrapper whose single field takes the object under the JSON key "menuItemInsights";
 * the field stays null when that key is absent, and the accessors only read or replace it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishInsightData {

    @SerializedName("menuItemInsights")
    @Expose
    private MenuItemInsights menuItemInsights;

    public MenuItemInsights getMenuItemInsights() {
        return menuItemInsights;
    }

    public void setMenuItemInsights(MenuItemInsights menuItemInsights) {
        this.menuItemInsights = menuItemInsights;
    }

}
