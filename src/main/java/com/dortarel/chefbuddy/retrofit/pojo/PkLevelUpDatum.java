/*
 * Holds one JSON record decoded by Gson with hub ids, a hub name, a level image and level type as
 * strings, and a buyer count. The getters and setters only store and return values.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PkLevelUpDatum {

    @SerializedName("buyers_count")
    @Expose
    private Integer buyersCount;
    @SerializedName("hub_id")
    @Expose
    private Integer hubId;
    @SerializedName("hub_level_image")
    @Expose
    private String hubLevelImage;
    /**
     * The level type is a plain string, so comparisons against expected values must match its
     * exact text.
     */
    @SerializedName("hub_level_type")
    @Expose
    private String hubLevelType;
    /**
     * The key is "hub_name" while the field and its accessors are just name.
     */
    @SerializedName("hub_name")
    @Expose
    private String name;
    /**
     * hubId and userHubId come from separate keys; both, like buyersCount, are boxed and null when
     * missing.
     */
    @SerializedName("user_hub_id")
    @Expose
    private Integer userHubId;

    public Integer getBuyersCount() {
        return buyersCount;
    }

    public Integer getHubId() {
        return hubId;
    }

    public String getHubLevelImage() {
        return hubLevelImage;
    }

    public String getHubLevelType() {
        return hubLevelType;
    }

    public String getName() {
        return name;
    }

    public Integer getUserHubId() {
        return userHubId;
    }

    public void setBuyersCount(Integer buyersCount) {
        this.buyersCount = buyersCount;
    }

    public void setHubId(Integer hubId) {
        this.hubId = hubId;
    }

    public void setHubLevelImage(String hubLevelImage) {
        this.hubLevelImage = hubLevelImage;
    }

    public void setHubLevelType(String hubLevelType) {
        this.hubLevelType = hubLevelType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserHubId(Integer userHubId) {
        this.userHubId = userHubId;
    }
}
