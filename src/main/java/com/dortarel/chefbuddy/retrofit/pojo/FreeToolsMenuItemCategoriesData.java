/*
 * Wraps the category list returned under the JSON key menuItemCategories.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsMenuItemCategoriesData {
    /**
     * Null, not an empty list, when the response lacks the key.
     */
    @SerializedName("menuItemCategories")
    @Expose
    private ArrayList<FreeToolsMenuItemCategories> categories = null;

    public ArrayList<FreeToolsMenuItemCategories> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<FreeToolsMenuItemCategories> categories) {
        this.categories = categories;
    }
}
