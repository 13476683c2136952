/*
 * Maps one carousel card from JSON: a numeric id and five strings for title, description, image,
 * cta and type. Each string field has a getter and a setter, while id has only a setter, so id can
 * be written but is not read back through any method here.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One card of the buddy home market carousel.
 */
public class MarketCarousel {

    /**
     * A primitive int, so a card whose JSON lacks "id" keeps 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("cta")
    @Expose
    private String cta;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Setters allow a card to be filled in code as well as by Gson; id has no matching getter.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
