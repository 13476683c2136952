/*
 * Gson fills the profile dishes status and its BuddyProfileDishesData payload from "success" and
 * "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.BuddyProfileDishesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyProfileDishesResponse {

    /**
     * Boxed, so callers get null if the key is missing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private BuddyProfileDishesData data;

    public Boolean getSuccess() {
        return success;
    }

    public BuddyProfileDishesData getData() {
        return data;
    }
}
