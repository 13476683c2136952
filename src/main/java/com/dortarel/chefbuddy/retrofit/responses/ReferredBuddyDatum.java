/*
 * Holds the referral summary for one campaign id: limits on referrals and credit, the running
 * totals, and the list of referred entries, each a ReferralListItem. Gson fills it from the JSON
 * keys in each @SerializedName. No field is checked against another, so a total above its limit
 * passes through as sent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferredBuddyDatum {

    /**
     * All five numbers are boxed Integers, so any of them can be null when its key is missing.
     */
    @SerializedName("max_refer_limit")
    @Expose
    private Integer maxReferLimit;
    @SerializedName("total_referrals")
    @Expose
    private Integer totalReferrals;
    @SerializedName("total_credit_won")
    @Expose
    private Integer totalCreditWon;
    @SerializedName("max_credit_limit")
    @Expose
    private Integer maxCreditLimit;
    @SerializedName("campaign_id")
    @Expose
    private Integer campaignId;
    /**
     * Stays null when referral_list is absent, while an empty JSON array yields an empty list.
     */
    @SerializedName("referral_list")
    @Expose
    private List<ReferralListItem> referralListItems = null;

    public Integer getCampaignId() {
        return campaignId;
    }

    public Integer getMaxCreditLimit() {
        return maxCreditLimit;
    }

    public Integer getMaxReferLimit() {
        return maxReferLimit;
    }

    public List<ReferralListItem> getReferralListItems() {
        return referralListItems;
    }

    public Integer getTotalCreditWon() {
        return totalCreditWon;
    }

    public Integer getTotalReferrals() {
        return totalReferrals;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public void setMaxCreditLimit(Integer maxCreditLimit) {
        this.maxCreditLimit = maxCreditLimit;
    }

    public void setMaxReferLimit(Integer maxReferLimit) {
        this.maxReferLimit = maxReferLimit;
    }

    public void setReferralListItems(List<ReferralListItem> referralListItems) {
        this.referralListItems = referralListItems;
    }

    public void setTotalCreditWon(Integer totalCreditWon) {
        this.totalCreditWon = totalCreditWon;
    }

    public void setTotalReferrals(Integer totalReferrals) {
        this.totalReferrals = totalReferrals;
    }
}
