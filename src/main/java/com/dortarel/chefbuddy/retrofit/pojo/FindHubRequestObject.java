package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST hub/find: the hub type, name and pin code to look up.
 */
public class FindHubRequestObject {

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("hub_type")
    @Expose
    private String hubType;

    @SerializedName("hub_name")
    @Expose
    private String hubName;

    @SerializedName("pin_code")
    @Expose
    private String pinCode;

    public FindHubRequestObject(String token, String hubType, String hubName, String pinCode) {
        this.token = token;
        this.hubType = hubType;
        this.hubName = hubName;
        this.pinCode = pinCode;
    }
}
