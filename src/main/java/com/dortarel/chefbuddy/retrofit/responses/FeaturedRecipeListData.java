/*
 * Holds a list of RecipeListItem read from the JSON key articles, exposed as data, and a
 * total_count value kept as a String.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeaturedRecipeListData {

    @SerializedName("articles")
    @Expose
    private ArrayList<RecipeListItem> data;
    /**
     * Kept as the text the server sent, so callers that need a number must parse it.
     */
    @SerializedName("total_count")
    @Expose
    private String total_count;

    public ArrayList<RecipeListItem> getData() {
        return data;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setData(ArrayList<RecipeListItem> data) {
        this.data = data;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
