/*
 * Gson model whose "storeItems" array is mapped to a list of FreeToolsLiveStoreMenuItems.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCollectionMenuItemsResponse {

    @SerializedName("storeItems")
    @Expose
    private List<FreeToolsLiveStoreMenuItems> storeItems = null;

    public List<FreeToolsLiveStoreMenuItems> getStoreItems() {
        return storeItems;
    }

    public void setStoreItems(List<FreeToolsLiveStoreMenuItems> storeItems) {
        this.storeItems = storeItems;
    }
}
