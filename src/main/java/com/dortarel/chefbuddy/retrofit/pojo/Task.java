/*
 * Describes one task as Gson reads it: a name, a metric count kept as a string, and a completion
 * percentage.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Task {

    @SerializedName("task_name")
    @Expose
    private String taskName;
    @SerializedName("task_metric_count")
    @Expose
    private String taskMetricCount;

    public Double getPercentageCompletion() {
        return percentageCompletion;
    }

    /**
     * Boxed Double, so it is null when the JSON lacks "percentage_completion"; unboxing it without
     * a check throws NullPointerException, unlike the zero fallback in StoreVisitorsCounts.
     */
    @SerializedName("percentage_completion")
    @Expose
    private Double percentageCompletion;

    public String getTaskMetricCount() {
        return taskMetricCount;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setPercentageCompletion(Double percentageCompletion) {
        this.percentageCompletion = percentageCompletion;
    }

    public void setTaskMetricCount(String taskMetricCount) {
        this.taskMetricCount = taskMetricCount;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
