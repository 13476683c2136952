/*
 * Groups two image lists from one response, top images and new images, each with an integer index
 * field beside it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingImageData {

    /**
     * Boxed Integer, so null signals a missing key, distinct from an index of 0.
     */
    @SerializedName("new_image_index")
    @Expose
    private Integer newImageIndex;
    @SerializedName("top_image_index")
    @Expose
    private Integer topImageIndex;
    @SerializedName("top_images")
    @Expose
    private List<TopImage> topImages = null;
    @SerializedName("new_images")
    @Expose
    private List<NewImage> newImages = null;

    public Integer getNewImageIndex() {
        return newImageIndex;
    }

    public List<NewImage> getNewImages() {
        return newImages;
    }

    public Integer getTopImageIndex() {
        return topImageIndex;
    }

    public List<TopImage> getTopImages() {
        return topImages;
    }

    public void setNewImageIndex(Integer newImageIndex) {
        this.newImageIndex = newImageIndex;
    }

    public void setNewImages(List<NewImage> newImages) {
        this.newImages = newImages;
    }

    public void setTopImageIndex(Integer topImageIndex) {
        this.topImageIndex = topImageIndex;
    }

    public void setTopImages(List<TopImage> topImages) {
        this.topImages = topImages;
    }
}
