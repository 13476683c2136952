/*
 * Gson model for a response whose "collectionStoreItems" array is mapped to a list of
 * StoreCollectionMenuItemsData, read through getCollection.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.services.StoreCollectionMenuItemsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCollectionDetailsResponse {

    @SerializedName("collectionStoreItems")
    @Expose
    private List<StoreCollectionMenuItemsData> collection = null;

    public List<StoreCollectionMenuItemsData> getCollection() {
        return collection;
    }

    public void setCollection(List<StoreCollectionMenuItemsData> collection) {
        this.collection = collection;
    }
}
