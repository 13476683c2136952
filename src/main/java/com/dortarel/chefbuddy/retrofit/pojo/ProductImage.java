/*
 * Maps one JSON image entry with an "image" string and an "image_id" number; Gson fills both, and
 * either stays null when its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductImage {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("image_id")
    @Expose
    private Integer imageId;

    public String getImage() {
        return image;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }
}
