/*
 * Gson model holding the list under the JSON key hubs. getHubsGroups returns null rather than an
 * empty list when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataGroups {

    @SerializedName("hubs")
    @Expose
    private List<HubsGroup> hubsGroups = null;

    public List<HubsGroup> getHubsGroups() {
        return hubsGroups;
    }

    public void setHubsGroups(List<HubsGroup> hubsGroups) {
        this.hubsGroups = hubsGroups;
    }
}
