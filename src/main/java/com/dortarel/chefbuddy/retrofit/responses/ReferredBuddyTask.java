/*
 * Holds one task of a referral-style progress record as Gson decodes it from JSON, with each field
 * bound to its snake_case key through @SerializedName. The getters and setters only store and
 * return values, and nothing here computes or checks them.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferredBuddyTask {
    @SerializedName("current_value")
    @Expose
    private Integer currentValue;
    /**
     * Kept as an Integer rather than a Boolean, so callers compare the number the server sends. It
     * is null when the key is missing from the reply.
     */
    @SerializedName("is_completed")
    @Expose
    private Integer isCompleted;
    /**
     * Stored as received rather than derived from currentValue and taskGoal, so this class does
     * not keep the three numbers consistent.
     */
    @SerializedName("percentage")
    @Expose
    private Integer percentage;
    @SerializedName("reward_credit")
    @Expose
    private Integer rewardCredit;
    @SerializedName("task_desc")
    @Expose
    private String taskDesc;
    @SerializedName("task_goal")
    @Expose
    private Integer taskGoal;

    public Integer getCurrentValue() {
        return currentValue;
    }

    public Integer getIsCompleted() {
        return isCompleted;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public Integer getRewardCredit() {
        return rewardCredit;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public Integer getTaskGoal() {
        return taskGoal;
    }

    public void setCurrentValue(Integer currentValue) {
        this.currentValue = currentValue;
    }

    public void setIsCompleted(Integer isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public void setRewardCredit(Integer rewardCredit) {
        this.rewardCredit = rewardCredit;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskGoal(Integer taskGoal) {
        this.taskGoal = taskGoal;
    }
}
