/*
 * Holds the theme of a featured testimonial. It uses the same keys as ProfileTheme but keeps the
 * price as a string. Each field has a setter, so the client can fill in or change the theme as
 * well as Gson. The theme is serialized together with the featured feedback that holds it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The theme a featured testimonial uses. Serializable, as its FeaturedFeedback is.
 */
public class ProfileThemesData implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageKey")
    @Expose
    private String imageKey;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("colorCode")
    @Expose
    private String colorCode;

    /**
     * Unlike ProfileTheme's int price, this keeps the price as a string, so Gson reads a number
     * from the server as text and leaves a missing one null.
     */
    @SerializedName("price")
    @Expose
    private String price;

    /**
     * The list is stored as given, not copied, so changes made through the returned list, or to a
     * list passed to setFonts, reach this object.
     */
    @SerializedName("fonts")
    @Expose
    private List<String> fonts;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public void setFonts(List<String> fonts) {
        this.fonts = fonts;
    }

    /**
     * createdAt has a setter but no getter, so it can be set or parsed but not read back through
     * this class.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
