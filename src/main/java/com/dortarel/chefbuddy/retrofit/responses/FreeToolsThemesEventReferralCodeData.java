/*
 * Gson wrapper that unpacks the "referralCode" object of a response into a
 * FreeToolsThemesEventReferralCode; getReferralCode returns null when the key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsThemesEventReferralCodeData {

    @SerializedName("referralCode")
    @Expose
    private FreeToolsThemesEventReferralCode referralCode;

    public FreeToolsThemesEventReferralCode getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(FreeToolsThemesEventReferralCode referralCode) {
        this.referralCode = referralCode;
    }
}
