/*
 * Reads the code and success flag that Gson takes from an accept or reject response.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the accept or reject join request calls.
 */
public class PrivateKitchenRequestActionData {

    /**
     * Both fields are boxed, so each is null when its key is absent, and unboxing without a check
     * can throw.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public Integer getCode() {
        return code;
    }

    public Boolean getSuccess() {
        return success;
    }
}
