package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the hubs by locality call.
 */
public class PrivateKitchenHubsByLocality {

    @SerializedName("data")
    @Expose
    private LocalityDataObj localityDataObj;

    public LocalityDataObj getLocalityDataObj() {
        return localityDataObj;
    }
}
