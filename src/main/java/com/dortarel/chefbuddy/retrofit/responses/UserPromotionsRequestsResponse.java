/*
 * Wraps only the reply's "data" object as PromotionsRequestsData; it is null when the key is
 * missing, and no success flag is parsed.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.PromotionsRequestsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPromotionsRequestsResponse {

    @SerializedName("data")
    @Expose
    private PromotionsRequestsData data;

    public PromotionsRequestsData getData() {
        return data;
    }
}
