/*
 * Describes one reward as Gson reads it from JSON: an image address, a name, a description, a type
 * and a numeric value. Only the image field's name differs from its JSON key, so the accessors use
 * "image" while the payload uses "img_url".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardsData {

    @SerializedName("img_url")
    @Expose
    private String image;
    @SerializedName("reward_name")
    @Expose
    private String rewardName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A boxed Double, so it is null when the payload omits "value". Unboxing it without a check
     * would throw.
     */
    @SerializedName("value")
    @Expose
    private Double value;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getType() {
        return type;
    }

    public Double getValue() {
        return value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(Double value) {
        this.value = value;
    }

}
