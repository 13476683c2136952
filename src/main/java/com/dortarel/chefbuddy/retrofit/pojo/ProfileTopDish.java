/*
 * Holds a top dish's name, image key and image URL as Gson reads them; the dish is serialized
 * together with the profile that holds it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A top dish on the seller's profile. Serializable, as its ProfileData is.
 */
public class ProfileTopDish implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Both the storage key and the ready URL of the image are kept, and each is null when the
     * server omits it.
     */
    @SerializedName("imageKey")
    @Expose
    private String imageKey;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
