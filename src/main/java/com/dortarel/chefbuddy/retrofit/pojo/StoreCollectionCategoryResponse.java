/*
 * Gson model for a response whose "categories" JSON array becomes a list of
 * StoreCollectionCategory objects.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCollectionCategoryResponse {

    @SerializedName("categories")
    @Expose
    private List<StoreCollectionCategory> categories = null;

    public List<StoreCollectionCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<StoreCollectionCategory> categories) {
        this.categories = categories;
    }
}
