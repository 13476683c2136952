package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the least active members call.
 */
public class PrivateKitchenInactiveMemberData {

    @SerializedName("data")
    @Expose
    private DataInactive dataInactive;

    public DataInactive getDataInactive() {
        return dataInactive;
    }
}
