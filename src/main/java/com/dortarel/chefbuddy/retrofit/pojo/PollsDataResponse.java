/*
 * Unwraps a JSON body whose polls key holds an array of PollsDatum.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollsDataResponse {

    /**
     * Null, not empty, when the key is absent, so check it before iterating.
     */
    @SerializedName("polls")
    @Expose
    private List<PollsDatum> pollsData = null;

    public List<PollsDatum> getPollsData() {
        return pollsData;
    }

    public void setPollsData(List<PollsDatum> pollsData) {
        this.pollsData = pollsData;
    }
}
