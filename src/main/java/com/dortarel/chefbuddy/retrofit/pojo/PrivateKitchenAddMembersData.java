package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the add private kitchen members call.
 */
public class PrivateKitchenAddMembersData {

    @SerializedName("data")
    @Expose
    private DataMember dataMember;

    public DataMember getDataMember() {
        return dataMember;
    }
}
