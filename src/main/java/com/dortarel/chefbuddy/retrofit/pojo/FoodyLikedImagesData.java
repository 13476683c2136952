/*
 * Holds a parsed response with a success flag and the list of LikedImageDatum entries read from
 * the JSON key "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodyLikedImagesData {

    /**
     * Boxed, so it stays null when "success" is absent, and unboxing the result of getSuccess
     * would then throw.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data")
    @Expose
    private List<LikedImageDatum> likedImageData = null;

    public List<LikedImageDatum> getLikedImageData() {
        return likedImageData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setLikedImageData(List<LikedImageDatum> likedImageData) {
        this.likedImageData = likedImageData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
