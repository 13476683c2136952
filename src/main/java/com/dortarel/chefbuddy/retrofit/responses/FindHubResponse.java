/*
 * Gson fills the status and the FindHubResponseData from "success" and "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindHubResponse {

    /**
     * Boxed, so this is null when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FindHubResponseData data;

    public Boolean getSuccess() {
        return success;
    }

    public FindHubResponseData getData() {
        return data;
    }
}
