package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One "earnings_info" entry of a campaign: what a referral earns, in credits.
 */
public class EarningsInfo {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("credits")
    @Expose
    private Integer credits;

    public String getTitle() {
        return title;
    }

    public Integer getCredits() {
        return credits;
    }
}
