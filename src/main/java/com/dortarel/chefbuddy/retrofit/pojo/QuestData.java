/*
 * Carries a quest summary decoded from JSON: level, credits, the live quest list and a buddy
 * count. All are boxed types, so a missing key reads as null rather than zero.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestData {

    @SerializedName("level")
    @Expose
    private Integer level;
    @SerializedName("credits")
    @Expose
    private Double credits;
    @SerializedName("live_quests")
    @Expose
    private List<LiveQuest> liveQuests = null;
    @SerializedName("buddy_count")
    @Expose
    private Integer buddyCount;

    public Integer getBuddyCount() {
        return buddyCount;
    }

    public Double getCredits() {
        return credits;
    }

    public Integer getLevel() {
        return level;
    }

    public List<LiveQuest> getLiveQuests() {
        return liveQuests;
    }

    public void setBuddyCount(Integer buddyCount) {
        this.buddyCount = buddyCount;
    }

    public void setCredits(Double credits) {
        this.credits = credits;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLiveQuests(List<LiveQuest> liveQuests) {
        this.liveQuests = liveQuests;
    }
}
