/*
 * Gson model of an apartment-level listing: tag images, a list of dish entries, a count of active
 * hubs and one thumbnail image.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.gson.ImageData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActiveApartmentData {

    /**
     * The JSON key tag_images feeds a field and accessors named images, and the key image feeds
     * thumbImage. Search by JSON key when tracing where a field's value comes from.
     */
    @Expose
    @SerializedName("tag_images")
    private ArrayList<ImageData> images;

    @Expose
    @SerializedName("dishes")
    private ArrayList<ApartmentInstanceData> dishes = null;

    /**
     * Primitive int, so a missing active_hub_count reads as 0 and cannot be told apart from a real
     * zero.
     */
    @Expose
    @SerializedName("active_hub_count")
    private int activeHubCount;

    @Expose
    @SerializedName("image")
    private ImageData thumbImage;

    public int getActiveHubCount() {
        return activeHubCount;
    }

    public ArrayList<ApartmentInstanceData> getDishes() {
        return dishes;
    }

    public ArrayList<ImageData> getImages() {
        return images;
    }

    public ImageData getThumbImageData() {
        return thumbImage;
    }

    public void setActiveHubCount(int activeHubCount) {
        this.activeHubCount = activeHubCount;
    }

    public void setDishes(ArrayList<ApartmentInstanceData> dishes) {
        this.dishes = dishes;
    }

    public void setImages(ArrayList<ImageData> images) {
        this.images = images;
    }

    public void setThumbImageData(ImageData data) {
        this.thumbImage = data;
    }
}
