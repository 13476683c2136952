package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen hubs call.
 */
public class PrivateKitchenHubData {

    @SerializedName("data")
    @Expose
    private DataObj dataObj;

    public DataObj getDataObj() {
        return dataObj;
    }
}
