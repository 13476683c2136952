/*
 * Wraps a referral code into an object with the single key "referralCode", filled through its
 * setter before serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A referral code, sent as "referral".
 */
public class FreeToolsPostReferralCodeData {

    @SerializedName("referralCode")
    @Expose
    private String referralCode;

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
