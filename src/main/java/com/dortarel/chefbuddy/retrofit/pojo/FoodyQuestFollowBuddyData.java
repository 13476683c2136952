/*
 * Holds a parsed response with a message, a primitive success flag and a list of QuestFollowDatum
 * entries read from the "data" key.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodyQuestFollowBuddyData {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    /**
     * Starts as null and stays null if "data" is absent or null; an empty JSON array gives an
     * empty list instead.
     */
    @SerializedName("data")
    @Expose
    private List<QuestFollowDatum> questFollowData = null;

    public String getMessage() {
        return message;
    }

    public List<QuestFollowDatum> getQuestFollowData() {
        return questFollowData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQuestFollowData(List<QuestFollowDatum> questFollowData) {
        this.questFollowData = questFollowData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
