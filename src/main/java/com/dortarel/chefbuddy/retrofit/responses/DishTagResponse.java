/*
 * Gson reads only the reply's "data" array, into a list of DishTag.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.DishTag;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishTagResponse {

    /**
     * Null when "data" is missing.
     */
    @SerializedName("data")
    @Expose
    private List<DishTag> data;

    public List<DishTag> getData() {
        return data;
    }
}
