/*
 * Describes one kitchen type from a JSON response: a numeric id, a name, info text, a recommended
 * flag and its feature list, each bound to its key by @SerializedName.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KitchenType {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("info_text")
    @Expose
    private String infoText;
    /**
     * This is a boxed Boolean, so it is null when the key is absent, and unboxing it in a
     * condition without a null check would throw.
     */
    @SerializedName("is_recommended")
    @Expose
    private Boolean isRecommended;
    /**
     * Null until parsed or set; the getter returns the stored list itself.
     */
    @SerializedName("features")
    @Expose
    private List<Feature> features = null;

    public List<Feature> getFeatures() {
        return features;
    }

    public Integer getId() {
        return id;
    }

    public String getInfoText() {
        return infoText;
    }

    public Boolean getIsRecommended() {
        return isRecommended;
    }

    public String getName() {
        return name;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setIsRecommended(Boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setName(String name) {
        this.name = name;
    }

}
