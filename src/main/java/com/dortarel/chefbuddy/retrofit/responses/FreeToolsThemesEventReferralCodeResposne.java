/*
 * Reply with a success flag and a FreeToolsThemesEventReferralCodeData payload; the class name is
 * spelled Resposne, so a search for Response misses it.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsThemesEventReferralCodeResposne {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsThemesEventReferralCodeData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsThemesEventReferralCodeData getData() {
        return data;
    }
}
