/*
 * Gson maps the accept-request reply, putting "success" into a primitive flag and "data" into an
 * AcceptRequestData.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.AcceptRequestData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptRequestResponse {

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private AcceptRequestData data;

    public boolean isSuccess() {
        return success;
    }

    public AcceptRequestData getData() {
        return data;
    }
}
