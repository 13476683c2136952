/*
 * Reads a single-FAQ reply. Here "data" is one object, not an array, and the "success" flag reads
 * false when it is absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the FAQ call.
 */
public class FreeToolsFAQsResponse {

    @SerializedName("data")
    @Expose
    private ToolsFaqData toolsFaqData;

    @SerializedName("success")
    @Expose
    private boolean success;

    public ToolsFaqData getToolsFaqData() {
        return toolsFaqData;
    }

    public boolean isSuccess() {
        return success;
    }
}
