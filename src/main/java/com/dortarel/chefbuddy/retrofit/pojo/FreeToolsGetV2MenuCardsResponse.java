package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the v2 menu cards call.
 */
public class FreeToolsGetV2MenuCardsResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsV2GetMenuCardsData data;

    public FreeToolsV2GetMenuCardsData getData() {
        return data;
    }
}
