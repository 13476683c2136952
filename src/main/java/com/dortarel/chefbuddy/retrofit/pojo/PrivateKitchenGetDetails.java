/*
 * Pairs the kitchen settings under "data" with the call's success flag, both filled by Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen details call.
 */
public class PrivateKitchenGetDetails {

    @SerializedName("data")
    @Expose
    private DataSettings dataSettings;

    /**
     * Boolean rather than boolean, so it is null when "success" is absent; test it with
     * Boolean.TRUE.equals rather than unboxing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public DataSettings getDataSettings() {
        return dataSettings;
    }

    public Boolean getSuccess() {
        return success;
    }
}
