/*
 * Represents one template decoded by Gson: the JSON _id key fills id, name holds its label, and
 * images holds its CollectionTemplateImage entries.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionTemplate {

    /**
     * Bound to the underscore-prefixed key _id; changing the annotation value would leave id null
     * after parsing.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("images")
    @Expose
    private List<CollectionTemplateImage> images;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public List<CollectionTemplateImage> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<CollectionTemplateImage> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

}
