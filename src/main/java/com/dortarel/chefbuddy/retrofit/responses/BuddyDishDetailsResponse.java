/*
 * Gson reads the dish details call into a status flag and one BuddyDishDetailsData object.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.BuddyDishDetailsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyDishDetailsResponse {

    /**
     * Boxed, so this is null rather than false if "success" is missing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private BuddyDishDetailsData data;

    public Boolean getSuccess() {
        return success;
    }

    public BuddyDishDetailsData getData() {
        return data;
    }
}
