/*
 * Gson turns the "data" array into a list of FoodyCarouselCellsData, keeping the array's order.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodyCarouselResponse {

    /**
     * Boxed, so this is null when missing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<FoodyCarouselCellsData> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<FoodyCarouselCellsData> getData() {
        return data;
    }
}
