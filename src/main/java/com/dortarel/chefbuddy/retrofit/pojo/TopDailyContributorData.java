/*
 * Holds one contributor entry from JSON: user id, user name, hub name and contributed score, all
 * kept as strings and passed through plain getters and setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopDailyContributorData {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    /**
     * A string, not a number, so ordering by score needs parsing; comparing the strings directly
     * ranks "9" above "10".
     */
    @SerializedName("contributed_score")
    @Expose
    private String contributedScore;

    public String getContributedScore() {
        return contributedScore;
    }

    public String getHubName() {
        return hubName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setContributedScore(String contributedScore) {
        this.contributedScore = contributedScore;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
