/*
 * Gson turns the "data" array into a list of CategoryCount entries beside the "success" flag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.CategoryCount;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryCountResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Null if "data" is missing, and an empty list for an empty array.
     */
    @SerializedName("data")
    @Expose
    private List<CategoryCount> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<CategoryCount> getData() {
        return data;
    }
}
