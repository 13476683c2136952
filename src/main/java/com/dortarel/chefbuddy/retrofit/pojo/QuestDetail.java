/*
 * Describes one reward line of a quest as decoded from JSON: a numeric value, a type string, an
 * image link and a reward name. The getters and setters only read and write the fields, with no
 * checks.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestDetail {

    @SerializedName("value")
    @Expose
    private Integer value;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("img_url")
    @Expose
    private String imageUrl;
    @SerializedName("reward_name")
    @Expose
    private String rewardName;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
