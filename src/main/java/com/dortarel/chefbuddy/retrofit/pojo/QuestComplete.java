/*
 * Holds the decoded reply of a quest completion call: the completed quest entries and a level.
 * Each field is bound to its JSON key by @SerializedName.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestComplete {

    @SerializedName("completed_quests")
    @Expose
    private List<CompletedDatum> completedQuests = null;
    @SerializedName("level")
    @Expose
    private Integer level;

    public List<CompletedDatum> getCompletedQuests() {
        return completedQuests;
    }

    public Integer getLevel() {
        return level;
    }

    public void setCompletedQuests(List<CompletedDatum> completedQuests) {
        this.completedQuests = completedQuests;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

}
