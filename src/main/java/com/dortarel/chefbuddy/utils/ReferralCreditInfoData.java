package com.dortarel.chefbuddy.utils;

/**
 * One line of the referral credits info: a title and its description.
 */
public class ReferralCreditInfoData {
    private String title;
    private String desc;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
