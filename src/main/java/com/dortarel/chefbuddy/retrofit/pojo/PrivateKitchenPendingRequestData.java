package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the private kitchen pending requests call.
 */
public class PrivateKitchenPendingRequestData {

    @SerializedName("data")
    @Expose
    private DataRequest dataRequest;

    public DataRequest getDataRequest() {
        return dataRequest;
    }
}
