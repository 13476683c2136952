/*
 * Gson mapping of one campaign: id, name, end date, description, credit and referral limits,
 * totals reached, and a list of EarningsInfo entries. Two field names differ from their keys:
 * creditWon reads total_credit_won and referralCount reads total_referrals.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignData {

    /**
     * The numeric fields are boxed Integers, so each stays null when its key is absent or null.
     * Unboxing such a value into an int throws NullPointerException.
     */
    @SerializedName("campaign_id")
    @Expose
    private Integer campaignId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as the raw JSON string. No date parsing happens in this class.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("max_credit_limit")
    @Expose
    private Integer maxCreditLimit;
    @SerializedName("max_refer_limit")
    @Expose
    private Integer maxReferLimit;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("total_credit_won")
    @Expose
    private Integer creditWon;
    @SerializedName("total_referrals")
    @Expose
    private Integer referralCount;
    /**
     * Null, not empty, until Gson or the setter supplies a list.
     */
    @SerializedName("earnings_info")
    @Expose
    private List<EarningsInfo> earningsInfo = null;

    public Integer getCampaignId() {
        return campaignId;
    }

    public Integer getCreditWon() {
        return creditWon;
    }

    public String getDescription() {
        return description;
    }

    public List<EarningsInfo> getEarningsInfo() {
        return earningsInfo;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getMaxCreditLimit() {
        return maxCreditLimit;
    }

    public Integer getMaxReferLimit() {
        return maxReferLimit;
    }

    public String getName() {
        return name;
    }

    public Integer getReferralCount() {
        return referralCount;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public void setCreditWon(Integer creditWon) {
        this.creditWon = creditWon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEarningsInfo(List<EarningsInfo> earningsInfo) {
        this.earningsInfo = earningsInfo;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMaxCreditLimit(Integer maxCreditLimit) {
        this.maxCreditLimit = maxCreditLimit;
    }

    public void setMaxReferLimit(Integer maxReferLimit) {
        this.maxReferLimit = maxReferLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferralCount(Integer referralCount) {
        this.referralCount = referralCount;
    }
}
