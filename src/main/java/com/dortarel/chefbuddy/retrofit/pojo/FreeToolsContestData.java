package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.pojo.ContestClaimDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the contest claim patch: the winner's claim details.
 */
public class FreeToolsContestData {

    @SerializedName("claimDetails")
    @Expose
    private ContestClaimDetails claimDetails;

    public void setClaimDetails(ContestClaimDetails claimDetails) {
        this.claimDetails = claimDetails;
    }
}
