/*
 * Holds one entry of a weekly contributor listing as Gson maps it from JSON, with each snake_case
 * key bound to a camelCase field through @SerializedName and read back through plain getters and
 * setters.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopWeeklyContributor {

    @SerializedName("contributed_score")
    @Expose
    private String contributedScore;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    /**
     * Kept as text even though the key names a yes/no condition, so callers compare or parse the
     * string themselves; Gson also turns a JSON number or boolean here into its text form.
     */
    @SerializedName("is_not_in_leaderboard")
    @Expose
    private String isNotInLeaderboard;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public String getContributedScore() {
        return contributedScore;
    }

    public String getHubName() {
        return hubName;
    }

    public String getIsNotInLeaderboard() {
        return isNotInLeaderboard;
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

    public void setIsNotInLeaderboard(String isNotInLeaderboard) {
        this.isNotInLeaderboard = isNotInLeaderboard;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
