/*
 * Gson turns the reply's "data" array into a list of Chef objects next to the "success" flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.Chef;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuddyListResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null when "data" is absent, and empty for an empty array.
     */
    @SerializedName("data")
    @Expose
    private List<Chef> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<Chef> getData() {
        return data;
    }
}
