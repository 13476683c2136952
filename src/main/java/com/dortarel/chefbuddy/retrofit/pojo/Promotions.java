/*
 * Maps a promotion record from JSON with snake_case keys, holding every value, ids and amount
 * included, as a String.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Promotions {
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHubPromotionsId() {
        return hubPromotionsId;
    }

    public void setHubPromotionsId(String hubPromotionsId) {
        this.hubPromotionsId = hubPromotionsId;
    }

    /**
     * Returns the grant amount as text, for example "150", not as a parsed number; Gson reads a
     * JSON number in this key as its string form.
     */
    public String getGrantAmount() {
        return grantAmount;
    }

    public void setGrantAmount(String grantAmount) {
        this.grantAmount = grantAmount;
    }

    public String getHubPromotionsWeeksId() {
        return hubPromotionsWeeksId;
    }

    public void setHubPromotionsWeeksId(String hubPromotionsWeeksId) {
        this.hubPromotionsWeeksId = hubPromotionsWeeksId;
    }

    /**
     * hasSeen is a String, not a boolean; Gson reads a JSON true or false here as the text "true"
     * or "false".
     */
    public String getHasSeen() {
        return hasSeen;
    }

    public void setHasSeen(String hasSeen) {
        this.hasSeen = hasSeen;
    }

    @SerializedName("hub_promotions_id")
    @Expose
    private String hubPromotionsId;
    @SerializedName("grant_amount")
    @Expose
    private String grantAmount;
    @SerializedName("hub_promotions_weeks_id")
    @Expose
    private String hubPromotionsWeeksId;
    @SerializedName("has_seen")
    @Expose
    private String hasSeen;
}
