/*
 * Reply with a success flag and, under "data", a JSON array decoded into an ArrayList of
 * GetAllPKFoodiesData; the list is null, not empty, when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAllPKFoodiesResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private ArrayList<GetAllPKFoodiesData> data;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<GetAllPKFoodiesData> getData() {
        return data;
    }
}
