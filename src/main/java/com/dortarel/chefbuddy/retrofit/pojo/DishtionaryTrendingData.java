/*
 * Wraps the trendingTopics array found inside the data object of
 * DishtionaryTrendingTopicsResponse, decoding it into DishtionaryTrendingTopic items.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishtionaryTrendingData {

    @SerializedName("trendingTopics")
    @Expose
    private List<DishtionaryTrendingTopic> dishtionaryTrendingTopics = null;

    public List<DishtionaryTrendingTopic> getDishtionaryTrendingTopics() {
        return dishtionaryTrendingTopics;
    }

    public void setDishtionaryTrendingTopics(List<DishtionaryTrendingTopic> dishtionaryTrendingTopics) {
        this.dishtionaryTrendingTopics = dishtionaryTrendingTopics;
    }
}
