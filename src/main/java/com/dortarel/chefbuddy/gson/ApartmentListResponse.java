package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the hub list; "data" splits the hubs into apartments and offices.
 */
public class ApartmentListResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data")
    @Expose
    private HubListData data;

    public Boolean getSuccess() {
        return success;
    }

    public HubListData getData() {
        return data;
    }
}
