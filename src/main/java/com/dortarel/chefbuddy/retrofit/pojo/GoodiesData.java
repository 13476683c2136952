/*
 * Holds the "category" list of CategoryGoody and the "all_goodies" list of AllGoody from a goodies
 * response.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodiesData {

    /**
     * Both lists start null and stay null when their key is missing, while an empty JSON array
     * gives an empty list instead.
     */
    @Expose
    @SerializedName("category")
    private List<CategoryGoody> categoryGoodies = null;
    @Expose
    @SerializedName("all_goodies")
    private List<AllGoody> allGoodies = null;

    public GoodiesData() {

    }

    public List<AllGoody> getAllGoodies() {
        return allGoodies;
    }

    public List<CategoryGoody> getCategoryGoodies() {
        return categoryGoodies;
    }

    public void setAllGoodies(List<AllGoody> allGoodies) {
        this.allGoodies = allGoodies;
    }

    public void setCategoryGoodies(List<CategoryGoody> categoryGoodies) {
        this.categoryGoodies = categoryGoodies;
    }
}
