/*
 * Gson wrapper for the active_sellers array. getActiveSellers returns null, not an empty list,
 * when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveChefData{

    @Expose
    @SerializedName("active_sellers")
    private List<ActiveSeller> activeSellers = null;

    public List<ActiveSeller> getActiveSellers() {
        return activeSellers;
    }

    public void setActiveSellers(List<ActiveSeller> activeSellers) {
        this.activeSellers = activeSellers;
    }

}
