/*
 * Maps one hub entry from JSON: ids, name, level type and image, and a buyer count. Every numeric
 * field is a primitive int, so a missing key gives 0, which can't be told apart from a real zero
 * id or count.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FbGroupDatum {

    /**
     * Compared by value, being a primitive; 0 also stands for absent.
     */
    @SerializedName("hub_id")
    @Expose
    private int hubId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("hub_level_type")
    @Expose
    private String hubLevelType;
    /**
     * Kept as a string from "hub_level_image"; nothing here checks its form.
     */
    @SerializedName("hub_level_image")
    @Expose
    private String hubLevelImage;
    /**
     * Defaults to 0 when the JSON omits it.
     */
    @SerializedName("buyers_count")
    @Expose
    private int buyersCount;
    /**
     * A separate id from hubId, mapped from "user_hub_id"; both keys are read on their own.
     */
    @SerializedName("user_hub_id")
    @Expose
    private int userHubId;

    public int getHubId() {
        return hubId;
    }

    public void setHubId(int hubId) {
        this.hubId = hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public String getHubLevelType() {
        return hubLevelType;
    }

    public void setHubLevelType(String hubLevelType) {
        this.hubLevelType = hubLevelType;
    }

    public String getHubLevelImage() {
        return hubLevelImage;
    }

    public void setHubLevelImage(String hubLevelImage) {
        this.hubLevelImage = hubLevelImage;
    }

    public int getBuyersCount() {
        return buyersCount;
    }

    public void setBuyersCount(int buyersCount) {
        this.buyersCount = buyersCount;
    }

    public int getUserHubId() {
        return userHubId;
    }

    public void setUserHubId(int userHubId) {
        this.userHubId = userHubId;
    }
}
