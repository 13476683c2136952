/*
 * Gson model of a single quest task, pairing its name and description with a current count and a
 * goal.
 */
package com.dortarel.chefbuddy.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicsQuestTask{

    /**
     * currentMetricCount and taskGoal are boxed and stay null when their keys are missing. Any
     * division of one by the other needs both to be non-null and taskGoal to be non-zero.
     */
    @Expose
    @SerializedName("current_metric_count")
    private Integer currentMetricCount;

    /**
     * is_completed is read as an Integer, not a boolean, so callers test its numeric value; it is
     * null when the key is absent.
     */
    @Expose
    @SerializedName("is_completed")
    private Integer isCompleted;

    @Expose
    @SerializedName("task_description")
    private String taskDescription;

    @Expose
    @SerializedName("task_goal")
    private Integer taskGoal;

    @Expose
    @SerializedName("task_name")
    private String taskName;

    public Integer getCurrentMetricCount() {
        return currentMetricCount;
    }

    public Integer getIsCompleted() {
        return isCompleted;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public Integer getTaskGoal() {
        return taskGoal;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setCurrentMetricCount(Integer currentMetricCount) {
        this.currentMetricCount = currentMetricCount;
    }

    public void setIsCompleted(Integer isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskGoal(Integer taskGoal) {
        this.taskGoal = taskGoal;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
