/*
 * Gson model for one hub entry, field for field the same as SecondaryHubAddedByAdmin: buyer count,
 * hub id, level image and type, name and user-hub id, each bound to its snake_case key. Only the
 * class differs, so either one can parse the same JSON object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecondaryHubAddedByBuddy {

    /**
     * Boxed Integer, so a missing count is null and unboxing it into an int would throw
     * NullPointerException.
     */
    @SerializedName("buyers_count")
    @Expose
    private Integer buyersCount;
    @SerializedName("hub_id")
    @Expose
    private Integer hubId;
    @SerializedName("hub_level_image")
    @Expose
    private String hubLevelImage;
    @SerializedName("hub_level_type")
    @Expose
    private String hubLevelType;
    /**
     * JSON "hub_name" is read into name; the annotation, not the field name, must match the server
     * key.
     */
    @SerializedName("hub_name")
    @Expose
    private String name;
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
