package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen localities call.
 */
public class PrivateKitchenAllLocalityData {

    @SerializedName("data")
    @Expose
    private DataLocality dataLocality;

    public DataLocality getDataLocality() {
        return dataLocality;
    }
}
