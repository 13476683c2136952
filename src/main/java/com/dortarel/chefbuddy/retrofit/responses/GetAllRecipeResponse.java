/*
 * Reply with a success flag and a JSON array of RecipeListData under "data"; Gson fills the
 * declared List with an ArrayList.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllRecipeResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<RecipeListData> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<RecipeListData> getData() {
        return data;
    }
}
