/*
 * Holds one live quest: its id, name, description, end date, days left, completion percentage and
 * task list. It implements Serializable, so an instance can be placed as a whole into a Bundle or
 * an Intent extra.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the task list and each Task element are also
 * serializable. No serialVersionUID is declared, so the runtime computes one from the class shape.
 */
public class LiveQuest  implements Serializable {

    @SerializedName("quest_id")
    @Expose
    private String questId;
    @SerializedName("quest_name")
    @Expose
    private String questName;
    @SerializedName("quest_description")
    @Expose
    private String questDescription;
    /**
     * The end date and the percentage stay as received text, and days left arrives as its own
     * number; it is not computed from the end date here.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("days_left")
    @Expose
    private Integer daysLeft;
    @SerializedName("percentage_completion")
    @Expose
    private String percentageCompletion;
    @SerializedName("tasks")
    @Expose
    private List<Task> tasks = null;

    public Integer getDaysLeft() {
        return daysLeft;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPercentageCompletion() {
        return percentageCompletion;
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

    public List<Task> getTasks() {
        return tasks;
    }

    public void setDaysLeft(Integer daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPercentageCompletion(String percentageCompletion) {
        this.percentageCompletion = percentageCompletion;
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

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }
}
