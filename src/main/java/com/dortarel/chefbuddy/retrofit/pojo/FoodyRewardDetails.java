package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reward of a foody quest: its type, value and image. Serializable, as its
 * FoodyUnseenQuestReward is.
 */
public class FoodyRewardDetails implements Serializable {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("value")
    @Expose
    private Double value;

    @SerializedName("img_url")
    @Expose
    private String imgUrl;

    public String getType() {
        return type;
    }

    public Double getValue() {
        return value;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
