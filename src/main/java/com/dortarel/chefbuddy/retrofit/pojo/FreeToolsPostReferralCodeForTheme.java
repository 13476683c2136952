/*
 * Wraps a FreeToolsPostReferralCodeData under a single referral field, with no logic beyond its
 * getter and setter.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPostReferralCodeForTheme {

    private FreeToolsPostReferralCodeData referral;


    public FreeToolsPostReferralCodeData getReferral() {
        return referral;
    }
    public void setReferral(FreeToolsPostReferralCodeData referral) {
        this.referral = referral;
    }
}
