/*
 * Wraps the chefs-on-request reply: the "data" list and the success flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the chefs-on-request call.
 */
public class ChefRequestData {

    /**
     * Null, not empty, when the reply omits "data"; callers iterating it must check first.
     */
    @SerializedName("data")
    @Expose
    private List<ChefDatum> chefData;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<ChefDatum> getChefData() {
        return chefData;
    }

    public Boolean getSuccess() {
        return success;
    }
}
