/*
 * Holds a badge's id, name, two image URLs and points as Gson fills them; the badge is serialized
 * together with the profile that holds it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A badge on the seller's profile. Serializable, as its ProfileData is.
 */
public class ProfileBadge implements Serializable {

    /**
     * The server's "_id" key maps to id, and setId is the only setter, so the id alone can be
     * replaced after parsing.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("largeImageUrl")
    @Expose
    private String largeImageUrl;

    /**
     * Points arrive as a string and are kept unparsed.
     */
    @SerializedName("points")
    @Expose
    private String points;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getPoints() {
        return points;
    }
}
