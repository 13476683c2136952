/*
 * Records one completed quest from JSON: its id, its description, its completion time as a string
 * and the list of QuestDetail rewards.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompletedDatum {
    /**
     * completed_at is kept as the raw string; no date parsing happens in this class.
     */
    @SerializedName("completed_at")
    @Expose
    private String completedAt;
    @SerializedName("quest_description")
    @Expose
    private String questDescription;
    /**
     * The JSON key rewards fills this field, but its accessors are named getQuestDetail and
     * setQuestDetail, so search by those names; it is null when the key is absent.
     */
    @SerializedName("rewards")
    @Expose
    private List<QuestDetail> rewardDetails = null;
    @SerializedName("quest_id")
    @Expose
    private Integer questId;

    public String getCompletedAt() {
        return completedAt;
    }

    public String getQuestDescription() {
        return questDescription;
    }

    public List<QuestDetail> getQuestDetail() {
        return rewardDetails;
    }

    public Integer getQuestId() {
        return questId;
    }

    public void setCompletedAt(String completedAt) {
        this.completedAt = completedAt;
    }

    public void setQuestDescription(String questDescription) {
        this.questDescription = questDescription;
    }

    public void setQuestDetail(List<QuestDetail> rewardDetails) {
        this.rewardDetails = rewardDetails;
    }

    public void setQuestId(Integer questId) {
        this.questId = questId;
    }

}
