/*
 * Gson fills the charity stats status and the CharityResponseData under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.CharityResponseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CharityStatsResponse {

    /**
     * Boxed Boolean, so this is null, not false, when the key is missing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private CharityResponseData data;

    public Boolean getSuccess() {
        return success;
    }

    public CharityResponseData getData() {
        return data;
    }
}
