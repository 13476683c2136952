package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store collection image, sent as "image": its storage key.
 */
public class PostCollectionImage {

    @SerializedName("imageKey")
    @Expose
    private String imageKey;

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
}
