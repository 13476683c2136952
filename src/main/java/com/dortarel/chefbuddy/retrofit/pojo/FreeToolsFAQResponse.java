/*
 * Maps the FAQ landing reply's "data" array to a list of FAQ entries; the list is null when the
 * key is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the FAQ landing call.
 */
public class FreeToolsFAQResponse {

    @SerializedName("data")
    @Expose
    private List<ToolsFaqData> toolsFaqData;

    public List<ToolsFaqData> getToolsFaqData() {
        return toolsFaqData;
    }
}
