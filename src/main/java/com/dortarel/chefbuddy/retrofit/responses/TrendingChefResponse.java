/*
 * Maps a top-level "trending_chefs" array to a list of TrendingChef; there is no "success" or
 * "data" wrapper here, and the list is null when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.TrendingChef;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingChefResponse {

    @SerializedName("trending_chefs")
    @Expose
    private List<TrendingChef> trendingChefs;

    public List<TrendingChef> getTrendingChefs() {
        return trendingChefs;
    }
}
