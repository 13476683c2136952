/*
 * Groups view statistics for collections: a total viewsCount, the most viewed collection, and a
 * per-collection list under the collections key, all filled by Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionViews {

    @SerializedName("mostViewedCollection")
    @Expose
    private StoreCollectionView mostViewedCollection;
    /**
     * A primitive int, so a missing viewsCount key leaves it at 0 rather than null.
     */
    @SerializedName("viewsCount")
    @Expose
    private int viewsCount;
    /**
     * The JSON key collections maps here; the list is null when that key is absent.
     */
    @SerializedName("collections")
    @Expose
    private List<StoreCollectionView> storeCollectionViews = null;

    /**
     * No args constructor for use in serialization
     */
    public CollectionViews() {
    }


    public StoreCollectionView getMostViewedCollection() {
        return mostViewedCollection;
    }

    public List<StoreCollectionView> getStoreCollectionViews() {
        return storeCollectionViews;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setMostViewedCollection(StoreCollectionView mostViewedCollection) {
        this.mostViewedCollection = mostViewedCollection;
    }

    public void setStoreCollectionViews(List<StoreCollectionView> storeCollectionViews) {
        this.storeCollectionViews = storeCollectionViews;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }


}
