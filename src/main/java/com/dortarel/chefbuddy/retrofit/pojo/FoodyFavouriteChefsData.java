/*
 * Wraps the favourite chefs reply: a "data" list of FavChefDatum and a success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the favourite chefs calls.
 */
public class FoodyFavouriteChefsData {

    /**
     * Null when the reply has no "data"; check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<FavChefDatum> favChefData;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<FavChefDatum> getFavChefData() {
        return favChefData;
    }

    public Boolean getSuccess() {
        return success;
    }
}
