package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the menu item categories call.
 */
public class FreeToolsMenuItemCategoriesResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsMenuItemCategoriesData data;

    public FreeToolsMenuItemCategoriesData getData() {
        return data;
    }
}
