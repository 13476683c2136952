/*
 * Wraps the collectionTemplates array of a response; getCollectionTemplates returns null when Gson
 * parses JSON without that key, so callers must check before iterating.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionTemplateResponse {

    @SerializedName("collectionTemplates")
    @Expose
    private List<CollectionTemplate> collectionTemplates;

    public List<CollectionTemplate> getCollectionTemplates() {
        return collectionTemplates;
    }

    public void setCollectionTemplates(List<CollectionTemplate> collectionTemplates) {
        this.collectionTemplates = collectionTemplates;
    }
}
