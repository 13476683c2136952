/*
 * Summary of one store collection that Gson fills from JSON: its "_id", image URL, active flag,
 * name and view count. It is Serializable so it can be handed between screens whole.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreCollectionView implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Kept as an int, so Gson expects a JSON number here; a JSON true or false would fail to
     * parse.
     */
    @SerializedName("isActive")
    @Expose
    private int isActive;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A primitive int, so a missing "viewsCount" reads as 0 rather than null.
     */
    @SerializedName("viewsCount")
    @Expose
    private int viewsCount;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }
}
