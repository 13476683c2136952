/*
 * Maps one spin record from JSON: its id, the hub, order, match and user it relates to, the user
 * type, the spin type, runs, a used marker, the target it contributed to, and its creation and
 * update times. Every field is kept as the raw String from the response, including runs, is_used
 * and both timestamps, so any numeric, boolean or date meaning is left to the caller. Each getter
 * and setter touches one field only.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Spin {

    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("contributed_to")
    @Expose
    private String contributedTo;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("spin_type")
    @Expose
    private String spinType;
    /**
     * Stored as text, so parse it before doing arithmetic, and expect null when the key is absent.
     */
    @SerializedName("runs")
    @Expose
    private String runs;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("match_id")
    @Expose
    private String matchId;
    /**
     * Kept as the response's string rather than a boolean, so compare it as text; this class does
     * not fix the set of values it can hold.
     */
    @SerializedName("is_used")
    @Expose
    private String isUsed;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_type")
    @Expose
    private String userType;
    /**
     * Both timestamps are unparsed strings; this class applies no format or time zone to them.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getContributedTo() {
        return contributedTo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getHubId() {
        return hubId;
    }

    public String getId() {
        return id;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRuns() {
        return runs;
    }

    public String getSpinType() {
        return spinType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setContributedTo(String contributedTo) {
        this.contributedTo = contributedTo;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setSpinType(String spinType) {
        this.spinType = spinType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
