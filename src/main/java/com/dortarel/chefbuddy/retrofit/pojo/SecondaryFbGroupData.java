/*
 * Gson fills this class with a "data" list of FbGroupDatum items and a "total_pages" count that
 * tells a caller how many pages exist.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecondaryFbGroupData {

    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    @SerializedName("data")
    @Expose
    private List<FbGroupDatum> fbGroupData = null;

    public List<FbGroupDatum> getFbGroupData() {
        return fbGroupData;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setFbGroupData(List<FbGroupDatum> fbGroupData) {
        this.fbGroupData = fbGroupData;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
