/*
 * Describes one quest reward record as read from JSON: numeric ids, quest and reward names and
 * descriptions, a numeric seen flag, two timestamps and a nested FoodyRewardDetails. Each id and
 * the seen flag are primitive int, so a missing key reads as 0 and cannot be told apart from a
 * real 0. Timestamps stay as the raw strings sent. Java serialization of this object also needs
 * the FoodyRewardDetails value to be serializable at run time.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FoodyUnseenQuestReward implements Serializable {

    /**
     * "id" and "foody_quest_reward_id" are separate keys mapped to separate fields; keep both
     * annotation strings as they are when renaming either field.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("foody_quest_reward_id")
    @Expose
    private int foodyQuestRewardId;

    @SerializedName("quest_id")
    @Expose
    private int questId;

    @SerializedName("reward_id")
    @Expose
    private int rewardId;

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("quest_name")
    @Expose
    private String questName;

    @SerializedName("quest_description")
    @Expose
    private String questDescription;

    @SerializedName("reward_name")
    @Expose
    private String rewardName;

    @SerializedName("reward_description")
    @Expose
    private String rewardDescription;

    /**
     * An int, not a boolean: Gson expects a JSON number here, and a true or false value fails
     * parsing. Zero when the key is absent.
     */
    @SerializedName("is_seen")
    @Expose
    private int isSeen;

    /**
     * Kept as the string the body sends; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Nested object under "reward_details"; null when that key is missing.
     */
    @SerializedName("reward_details")
    @Expose
    private FoodyRewardDetails foodyRewardDetails;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getFoodyQuestRewardId() {
        return foodyQuestRewardId;
    }

    public FoodyRewardDetails getFoodyRewardDetails() {
        return foodyRewardDetails;
    }

    public int getId() {
        return id;
    }

    public int getIsSeen() {
        return isSeen;
    }

    public String getQuestDescription() {
        return questDescription;
    }

    public int getQuestId() {
        return questId;
    }

    public String getQuestName() {
        return questName;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public int getRewardId() {
        return rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFoodyQuestRewardId(int foodyQuestRewardId) {
        this.foodyQuestRewardId = foodyQuestRewardId;
    }

    public void setFoodyRewardDetails(FoodyRewardDetails foodyRewardDetails) {
        this.foodyRewardDetails = foodyRewardDetails;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    public void setQuestDescription(String questDescription) {
        this.questDescription = questDescription;
    }

    public void setQuestId(int questId) {
        this.questId = questId;
    }

    public void setQuestName(String questName) {
        this.questName = questName;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
