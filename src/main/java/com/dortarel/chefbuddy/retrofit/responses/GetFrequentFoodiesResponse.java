/*
 * Reply with a success flag and a list of GetFrequestFoodiesData entries, with the element type
 * spelled Frequest as it stands; the list is null when "data" is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetFrequentFoodiesResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private ArrayList<GetFrequestFoodiesData> data;

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<GetFrequestFoodiesData> getData() {
        return data;
    }
}
