/*
 * Keeps only the "data" object of the reply, as FLipperData, and Gson ignores any other key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.FLipperData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlipperResponse {

    @SerializedName("data")
    @Expose
    private FLipperData data;

    public FLipperData getData() {
        return data;
    }
}
