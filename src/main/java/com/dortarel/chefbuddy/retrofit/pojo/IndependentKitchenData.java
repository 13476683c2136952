/*
 * Carries a hub's status text, its id and a user count as parsed by Gson; the id is kept as a
 * String, and its field and accessors keep the snake_case name hub_id.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndependentKitchenData {
    @SerializedName("hub_status")
    @Expose
    private String hubStatus;
    @SerializedName("hub_id")
    @Expose
    private String hub_id;
    /**
     * This is a primitive, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("user_count")
    @Expose
    private int userCount;

    public String getHubStatus() {
        return hubStatus;
    }

    public String getHub_id() {
        return hub_id;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setHubStatus(String hubStatus) {
        this.hubStatus = hubStatus;
    }

    public void setHub_id(String hub_id) {
        this.hub_id = hub_id;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
