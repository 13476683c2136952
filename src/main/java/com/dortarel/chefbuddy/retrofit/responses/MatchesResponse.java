/*
 * Reply whose only mapped field is a JSON array of MatchesData under "data", with no success flag;
 * Gson fills the List with an ArrayList.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.MatchesData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchesResponse {

    @SerializedName("data")
    @Expose
    private List<MatchesData> data;

    public List<MatchesData> getData() {
        return data;
    }
}
