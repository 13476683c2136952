/*
 * Reply with a success flag and a GetMealRequestCountData payload from the pojo package.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.GetMealRequestCountData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMealRequestCountResponse {

    /**
     * Primitive boolean, so a reply without this key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private GetMealRequestCountData data;

    public boolean isSuccess() {
        return success;
    }

    public GetMealRequestCountData getData() {
        return data;
    }
}
