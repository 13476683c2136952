/*
 * Holds a campaign status payload decoded by Gson. It has scalar fields for the campaign, the
 * referrer and the credit totals, plus two nested lists: tasks, holding ReferredBuddyTask
 * elements, and earnings_info, holding EarningsInfo elements. The class only stores and returns
 * these values and does no arithmetic between totalCredit and earnedCredit.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.EarningsInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignStatusData {

    @SerializedName("campaign_id")
    @Expose
    private Integer campaignId;
    @SerializedName("referrer_name")
    @Expose
    private String referrerName;
    @SerializedName("total_credit")
    @Expose
    private Integer totalCredit;
    /**
     * isSeen is an Integer, not a Boolean, so it keeps whatever number the payload carries, and
     * getIsSeen returns that number unchanged.
     */
    @SerializedName("is_seen")
    @Expose
    private Integer isSeen;
    /**
     * Kept as the raw string from the payload; nothing here parses it into a date.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Both list fields start null and stay null when their keys are missing, so callers need a
     * null check before iterating.
     */
    @SerializedName("tasks")
    @Expose
    private List<ReferredBuddyTask> tasks = null;
    @SerializedName("earned_credit")
    @Expose
    private Integer earnedCredit;
    /**
     * The key earnings_info maps to a field named earningsInfoList; renaming the field is
     * harmless, but changing the key breaks the mapping.
     */
    @SerializedName("earnings_info")
    @Expose
    private List<EarningsInfo> earningsInfoList = null;

    public Integer getCampaignId() {
        return campaignId;
    }

    public Integer getEarnedCredit() {
        return earnedCredit;
    }

    public List<EarningsInfo> getEarningsInfoList() {
        return earningsInfoList;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getIsSeen() {
        return isSeen;
    }

    public String getReferrerName() {
        return referrerName;
    }

    public List<ReferredBuddyTask> getTasks() {
        return tasks;
    }

    public Integer getTotalCredit() {
        return totalCredit;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public void setEarnedCredit(Integer earnedCredit) {
        this.earnedCredit = earnedCredit;
    }

    public void setEarningsInfoList(List<EarningsInfo> earningsInfoList) {
        this.earningsInfoList = earningsInfoList;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsSeen(Integer isSeen) {
        this.isSeen = isSeen;
    }

    public void setReferrerName(String referrerName) {
        this.referrerName = referrerName;
    }

    public void setTasks(List<ReferredBuddyTask> tasks) {
        this.tasks = tasks;
    }

    public void setTotalCredit(Integer totalCredit) {
        this.totalCredit = totalCredit;
    }
}
