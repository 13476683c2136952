/*
 * Holds one carousel cell's type, title, description, cta, image and reward amount as Gson reads
 * them from the reply.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodyCarouselCellsData {

    /**
     * Read as a plain string; this class does not limit which values it may take.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("cta")
    @Expose
    private String cta;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("reward_amount")
    @Expose
    private Integer rewardAmount;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCta() {
        return cta;
    }

    public String getImage() {
        return image;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }
}
