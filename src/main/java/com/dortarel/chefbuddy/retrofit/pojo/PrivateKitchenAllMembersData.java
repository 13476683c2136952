package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen members call.
 */
public class PrivateKitchenAllMembersData {

    @SerializedName("data")
    @Expose
    private DataMembers dataMembers;

    public DataMembers getDataMembers() {
        return dataMembers;
    }
}
