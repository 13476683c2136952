/*
 * Groups the store menu items of one category as parsed from JSON. It holds a nullable Integer id,
 * the category name and that category's list of FreeToolsLiveStoreMenuItems.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCollectionCategory {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The JSON key is name, but the field and its accessors use categoryName.
     */
    @SerializedName("name")
    @Expose
    private String categoryName;
    /**
     * Null, not empty, when the key is absent from the response.
     */
    @SerializedName("storeItems")
    @Expose
    private List<FreeToolsLiveStoreMenuItems> storeItems;

    public String getCategoryName () {
        return categoryName;
    }

    public Integer getId () {
        return id;
    }

    public List<FreeToolsLiveStoreMenuItems> getStoreItems () {
        return storeItems;
    }

    public void setCategoryName (String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId (Integer id) {
        this.id = id;
    }

    public void setStoreItems (List<FreeToolsLiveStoreMenuItems> storeItems) {
        this.storeItems = storeItems;
    }
}
