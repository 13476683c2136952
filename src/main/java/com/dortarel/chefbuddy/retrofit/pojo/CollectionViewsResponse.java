/*
 * Wraps a single CollectionViews object under the collectionViews key; getCollectionViews returns
 * null if the response lacks that key, so callers must check before reading counts from it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectionViewsResponse {

    @SerializedName("collectionViews")
    @Expose
    private CollectionViews collectionViews;

    /**
     * No args constructor for use in serialization
     */
    public CollectionViewsResponse() {
    }


    public CollectionViews getCollectionViews() {
        return collectionViews;
    }

    public void setCollectionViews(CollectionViews collectionViews) {
        this.collectionViews = collectionViews;
    }

}
