package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the basic info call; "data" holds the user's profile, hubs and settings.
 */
public class BasicInfoResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data")
    @Expose
    private BasicInfoData data;

    public Boolean getSuccess() {
        return success;
    }

    public BasicInfoData getData() {
        return data;
    }
}
