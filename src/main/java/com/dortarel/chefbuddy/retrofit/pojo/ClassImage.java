/*
 * One image entry of a class, pairing a numeric identifier with an image string as Gson reads
 * them. Either value is null when its key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassImage {

    @SerializedName("image_id")
    @Expose
    private Integer imageId;
    @SerializedName("image")
    @Expose
    private String image;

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
