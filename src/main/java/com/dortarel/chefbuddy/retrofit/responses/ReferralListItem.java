/*
 * Describes one entry in a referral listing: user id, name, phone, total and earned credit, and a
 * list of ReferredBuddyTask entries under the tasks key, all filled by Gson from the JSON keys in
 * each @SerializedName.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralListItem {

    /**
     * The boxed Integers here stay null when a key is absent or null in the JSON, so unboxing them
     * needs a check.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("total_credit")
    @Expose
    private Integer totalCredit;
    @SerializedName("earned_credit")
    @Expose
    private Integer earnedCredit;
    /**
     * The explicit null initializer matches the default, and Gson replaces it only when the tasks
     * key is present.
     */
    @SerializedName("tasks")
    @Expose
    private List<ReferredBuddyTask> referredBuddyTasks = null;

    public Integer getEarnedCredit() {
        return earnedCredit;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the stored list reference, which may be null.
     */
    public List<ReferredBuddyTask> getReferredBuddyTasks() {
        return referredBuddyTasks;
    }

    public Integer getTotalCredit() {
        return totalCredit;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setEarnedCredit(Integer earnedCredit) {
        this.earnedCredit = earnedCredit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReferredBuddyTasks(List<ReferredBuddyTask> referredBuddyTasks) {
        this.referredBuddyTasks = referredBuddyTasks;
    }

    public void setTotalCredit(Integer totalCredit) {
        this.totalCredit = totalCredit;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
