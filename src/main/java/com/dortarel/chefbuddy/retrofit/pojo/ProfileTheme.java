/*
 * Describes a theme by its id, name, image key and URL, colour, price, fonts and creation time,
 * all read-only once Gson fills them. ProfileThemesData carries the same keys, but it keeps the
 * price as a String and has setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A theme a testimonial can be featured with.
 */
public class ProfileTheme {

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

    /**
     * The colour code is kept as the string sent; nothing here parses or checks it.
     */
    @SerializedName("colorCode")
    @Expose
    private String colorCode;

    /**
     * Price is an int here, so a missing price reads as 0, and a fractional JSON number fails to
     * parse into it.
     */
    @SerializedName("price")
    @Expose
    private int price;

    /**
     * The Java name differs from the JSON key "fonts"; the list is null when the key is absent.
     */
    @SerializedName("fonts")
    @Expose
    private List<String> themeFonts;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getPrice() {
        return price;
    }

    public List<String> getThemeFonts() {
        return themeFonts;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
