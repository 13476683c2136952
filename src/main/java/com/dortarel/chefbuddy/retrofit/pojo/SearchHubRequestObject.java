package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST hub/search: the hub type and the name searched for.
 */
public class SearchHubRequestObject {

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("hub_type")
    @Expose
    private String hubType;

    @SerializedName("hub_name")
    @Expose
    private String hubName;

    public SearchHubRequestObject(String token, String hubType, String hubName) {
        this.token = token;
        this.hubType = hubType;
        this.hubName = hubName;
    }
}
