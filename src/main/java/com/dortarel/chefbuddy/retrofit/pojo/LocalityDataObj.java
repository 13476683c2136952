/*
 * Wraps the object under the "hubs" key as a HubsLocal, reached through getHubsLocal and
 * setHubsLocal.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalityDataObj {
    @SerializedName("hubs")
    @Expose
    private HubsLocal hubs;

    public HubsLocal getHubsLocal() {
        return hubs;
    }

    public void setHubsLocal(HubsLocal hubs) {
        this.hubs = hubs;
    }


}
