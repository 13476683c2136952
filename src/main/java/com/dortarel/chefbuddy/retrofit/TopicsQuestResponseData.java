/*
 * Gson model of one quest's payload, mapping snake_case JSON keys to camelCase fields and holding
 * the quest's tasks as TopicsQuestTask objects. Every field is an object type, so any key absent
 * from the JSON reads back as null from its getter.
 */
package com.dortarel.chefbuddy.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicsQuestResponseData {
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * reward_amount, and end_date below, arrive and stay as strings. Nothing here parses them, so
     * a caller that needs a number or a date must convert the text and handle bad formats.
     */
    @Expose
    @SerializedName("reward_amount")
    private String rewardAmount;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("end_date")
    private String endDate;

    @Expose
    @SerializedName("learn_more_description")
    private String learnMoreDescription;

    /**
     * Boxed Boolean that is null when the key is missing; compare with Boolean.TRUE.equals instead
     * of unboxing.
     */
    @Expose
    @SerializedName("show_learn_more")
    private Boolean showLearnMore;

    /**
     * Stays null, not empty, when the JSON has no tasks key, so code that iterates it must check
     * for null first.
     */
    @Expose
    @SerializedName("tasks")
    private ArrayList<TopicsQuestTask> tasks = null;

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLearnMoreDescription() {
        return learnMoreDescription;
    }

    public String getName() {
        return name;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public Boolean getShowLearnMore() {
        return showLearnMore;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<TopicsQuestTask> getTasks() {
        return tasks;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLearnMoreDescription(String learnMoreDescription) {
        this.learnMoreDescription = learnMoreDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setShowLearnMore(Boolean showLearnMore) {
        this.showLearnMore = showLearnMore;
    }

    public void setTasks(ArrayList<TopicsQuestTask> tasks) {
        this.tasks = tasks;
    }
}
