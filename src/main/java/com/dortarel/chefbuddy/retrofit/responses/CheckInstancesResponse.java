/*
 * Gson turns the "data" array into a list of DishInstanceData entries alongside the "success"
 * flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInstancesResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null if absent; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<DishInstanceData> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<DishInstanceData> getData() {
        return data;
    }
}
