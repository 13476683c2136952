/*
 * Gson target for a user's private kitchens: one explore-data object plus two lists of
 * PrivateKitchen, those already joined and those pending, read from the explore_data, joined and
 * pending keys.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserPrivateKitchensData {

    @SerializedName("explore_data")
    @Expose
    private ExploreData exploreData;
    /**
     * Stays null, not empty, when the JSON has no joined key, so callers must check before
     * iterating; pendingKitchens behaves the same way.
     */
    @SerializedName("joined")
    @Expose
    private List<PrivateKitchen> joinedKitchens = null;
    @SerializedName("pending")
    @Expose
    private List<PrivateKitchen> pendingKitchens = null;

    public ExploreData getExploreData() {
        return exploreData;
    }

    public List<PrivateKitchen> getJoinedKitchens() {
        return joinedKitchens;
    }

    public List<PrivateKitchen> getPendingKitchens() {
        return pendingKitchens;
    }

    public void setExploreData(ExploreData exploreData) {
        this.exploreData = exploreData;
    }

    public void setJoinedKitchens(List<PrivateKitchen> joinedKitchens) {
        this.joinedKitchens = joinedKitchens;
    }

    public void setPendingKitchens(List<PrivateKitchen> pendingKitchens) {
        this.pendingKitchens = pendingKitchens;
    }
}
