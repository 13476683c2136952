/*
 * Maps one quest entry: a goal, a current value, a task and a title, which Gson reads from goal,
 * curr_val, task and title.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoodiesQuestData {

    /**
     * goal and currVal are primitive ints, so each defaults to 0 when its key is missing, and that
     * default looks the same as a real 0.
     */
    @Expose
    @SerializedName("goal")
    private int goal;

    @Expose
    @SerializedName("curr_val")
    private int currVal;

    @Expose
    @SerializedName("task")
    private String task;

    @Expose
    @SerializedName("title")
    private String title;

    public GoodiesQuestData() {

    }

    public int getCurrVal() {
        return currVal;
    }

    public int getGoal() {
        return goal;
    }

    public String getTask() {
        return task;
    }

    public String getTitle() {
        return title;
    }

    public void setCurrVal(int currVal) {
        this.currVal = currVal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
