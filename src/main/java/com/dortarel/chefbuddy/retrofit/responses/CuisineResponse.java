/*
 * Gson turns the "data" array into a list of CuisineData next to the "success" flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CuisineResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null if "data" is missing; an empty array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<CuisineData> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<CuisineData> getData() {
        return data;
    }
}
