/*
 * Gson model for the hubs reply body: a hubs_count number and a nested SelectedGroupsHubs object
 * holding the apartment and individual residency lists.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectedGroupsData {

    /**
     * Taken as the server sends it; the code never checks it against the sizes of the nested
     * lists.
     */
    @SerializedName("hubs_count")
    @Expose
    private Integer hubsCount;
    @SerializedName("hubs")
    @Expose
    private SelectedGroupsHubs selectedGroupsHubs;

    public Integer getHubsCount() {
        return hubsCount;
    }

    public SelectedGroupsHubs getSelectedGroupsHubs() {
        return selectedGroupsHubs;
    }

    public void setHubsCount(Integer hubsCount) {
        this.hubsCount = hubsCount;
    }

    public void setSelectedGroupsHubs(SelectedGroupsHubs selectedGroupsHubs) {
        this.selectedGroupsHubs = selectedGroupsHubs;
    }

}
