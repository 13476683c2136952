package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen notifications call.
 */
public class PrivateKitchenNotificationData {

    @SerializedName("data")
    @Expose
    private DataNotify dataNotify;

    public DataNotify getDataNotify() {
        return dataNotify;
    }
}
