package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the get menu card by id call.
 */
public class FreeToolsGetMenuCardByIdResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsGetMenuCardData data;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public FreeToolsGetMenuCardData getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }
}
