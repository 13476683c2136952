/*
 * Represents one quest reward record from JSON, tying a quest to a reward and a buddy with
 * creation and update stamps and a seen flag. Implementing Serializable lets it travel in an
 * Intent or Bundle; every field is a String, so Java serialization covers them all.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnseenQuestReward implements Serializable {

    @SerializedName("buddy_id")
    @Expose
    private String buddyId;
    /**
     * Timestamps are kept exactly as the server sends them; nothing here parses or validates their
     * format.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Seen state is text, not a boolean, so checks against it depend on the exact string the
     * server sends.
     */
    @SerializedName("is_seen")
    @Expose
    private String isSeen;
    /**
     * The quest_ and reward_ keys flatten two records into one object, and the id key is this
     * record's own id, separate from quest_id and reward_id.
     */
    @SerializedName("quest_description")
    @Expose
    private String questDescription;
    @SerializedName("quest_id")
    @Expose
    private String questId;
    @SerializedName("quest_name")
    @Expose
    private String questName;
    /**
     * reward_details is one String; any structure inside it is left to the caller to interpret.
     */
    @SerializedName("reward_details")
    @Expose
    private String rewardDetails;
    @SerializedName("reward_id")
    @Expose
    private String rewardId;
    @SerializedName("reward_name")
    @Expose
    private String rewardName;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getBuddyId() {
        return buddyId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public String getQuestDescription() {
        return questDescription;
    }

    public String getQuestId() {
        return questId;
    }

    public String getQuestName() {
        return questName;
    }

    public String getRewardDetails() {
        return rewardDetails;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSeen(String isSeen) {
        this.isSeen = isSeen;
    }

    public void setQuestDescription(String questDescription) {
        this.questDescription = questDescription;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

    public void setQuestName(String questName) {
        this.questName = questName;
    }

    public void setRewardDetails(String rewardDetails) {
        this.rewardDetails = rewardDetails;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
