/*
 * Holds one store collection as Gson reads it from JSON. The "_id" key fills id, and the
 * storeItemIds and storeItems keys fill two lists. Keys missing from the JSON leave their fields
 * null, so every getter here can return null.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCollectionMenuItemsData {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("storeItemIds")
    @Expose
    private List<String> storeItemIds;

    public String getId() {
        return id;
    }

    public List<String> getStoreItemIds() {
        return storeItemIds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStoreItemIds(List<String> storeItemIds) {
        this.storeItemIds = storeItemIds;
    }

    public List<FreeToolsLiveStoreMenuItems> getStoreItems() {
        return storeItems;
    }

    public void setStoreItems(List<FreeToolsLiveStoreMenuItems> storeItems) {
        this.storeItems = storeItems;
    }

    /**
     * Declared after the accessors but mapped by Gson just like the fields above, because field
     * position does not affect parsing.
     */
    @SerializedName("storeItems")
    @Expose
    private List<FreeToolsLiveStoreMenuItems> storeItems ;
}
