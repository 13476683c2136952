/*
 * Pairs a community experts count with the list of TopicTypes entries read from the "metadata"
 * key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicTypesData {

    @SerializedName("community_experts_count")
    @Expose
    private Integer communityExpertsCount;
    /**
     * The JSON key "metadata" maps to the field metaData; only the key string matters for parsing.
     * The field is null when the key is absent.
     */
    @SerializedName("metadata")
    @Expose
    private ArrayList<TopicTypes> metaData = null;

    public Integer getCommunityExpertsCount() {
        return communityExpertsCount;
    }

    public ArrayList<TopicTypes> getMetaData() {
        return metaData;
    }

    public void setCommunityExpertsCount(Integer communityExpertsCount) {
        this.communityExpertsCount = communityExpertsCount;
    }

    public void setMetaData(ArrayList<TopicTypes> metaData) {
        this.metaData = metaData;
    }
}
