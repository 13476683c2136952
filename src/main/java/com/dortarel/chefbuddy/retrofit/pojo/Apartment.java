package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An apartment hub of a locality ("apartments" in HubsDatum).
 */
public class Apartment {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("hub_id")
    @Expose
    private String hubId;

    public String getName() {
        return name;
    }

    public String getHubId() {
        return hubId;
    }
}
