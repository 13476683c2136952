/*
 * Gson fills the status flag and the AddNewHubResponseData from the "success" and "data" keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNewHubResponse {

    /**
     * Boxed, so this is null if the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private AddNewHubResponseData data;

    public Boolean getSuccess() {
        return success;
    }

    public AddNewHubResponseData getData() {
        return data;
    }
}
