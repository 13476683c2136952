/*
 * Holds a parsed reply: a success flag and a PendingOrdersCount object mapped from the "data" key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.PendingOrdersCount;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingOrdersCountResponse {

    /**
     * A boxed Boolean, so it is null, not false, when the key is missing; check it before
     * unboxing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private PendingOrdersCount data;

    public Boolean getSuccess() {
        return success;
    }

    public PendingOrdersCount getData() {
        return data;
    }
}
