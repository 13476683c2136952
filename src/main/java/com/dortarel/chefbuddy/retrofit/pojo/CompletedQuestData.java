/*
 * Wraps the completed quests reply.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the completed quests calls.
 */
public class CompletedQuestData {

    /**
     * A single QuestComplete object, not a list; null when "data" is absent, with success read
     * separately.
     */
    @SerializedName("data")
    @Expose
    private QuestComplete completedData;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public QuestComplete getCompletedData() {
        return completedData;
    }

    public Boolean getSuccess() {
        return success;
    }
}
