/*
 * Holds the dish-details reply as Gson fills it: a success flag and the data object with the
 * dish's active apartments and images.
 */
package com.dortarel.chefbuddy.gson;

import com.dortarel.chefbuddy.retrofit.pojo.ActiveApartmentData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for dish-details: the dish's active apartments and its images.
 */
public class BuddyDishDetailsResponse {

    /**
     * This is a primitive boolean, so a reply without "success" reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("data")
    @Expose
    private ActiveApartmentData data;

    public boolean isSuccess() {
        return success;
    }

    public ActiveApartmentData getData() {
        return data;
    }
}
