package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One task of a slot challenge. Serializable: the list travels as an Intent extra.
 */
public class SlotChallenge implements Serializable {

    @SerializedName("task_name")
    @Expose
    private String taskName;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("is_completed")
    @Expose
    private Integer isCompleted;

    public String getTaskName() {
        return taskName;
    }

    public String getDescription() {
        return description;
    }

    public Integer getIsCompleted() {
        return isCompleted;
    }
}
