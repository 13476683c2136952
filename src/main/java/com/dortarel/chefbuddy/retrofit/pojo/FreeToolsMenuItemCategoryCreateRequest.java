/*
 * Request body that nests one category under the JSON key menuItemCategory.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsMenuItemCategoryCreateRequest {
    @SerializedName("menuItemCategory")
    @Expose
    private FreeToolsMenuItemCategories category = null;

    /**
     * Returns the single nested category, or null until it is set.
     */
    public FreeToolsMenuItemCategories getCategories() {
        return category;
    }

    public void setCategories(FreeToolsMenuItemCategories category) {
        this.category = category;
    }
}
