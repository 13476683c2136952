/*
 * Gson model whose "storeItems" array is mapped to a list of StoreCollectionMenuItem.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCollectionMenuItemWrapperData {
    @SerializedName("storeItems")
    @Expose
    private List<StoreCollectionMenuItem> storeItems = null;

    public List<StoreCollectionMenuItem> getStoreItems() {
        return storeItems;
    }

    public void setStoreItems(List<StoreCollectionMenuItem> storeItems) {
        this.storeItems = storeItems;
    }
}
