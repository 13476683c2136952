/*
 * Reply with a success flag and a single FeaturedRecipeListData object under "data", not a JSON
 * array; an array there makes Gson throw JsonSyntaxException.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllFeaturedRecipesResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FeaturedRecipeListData data;

    public Boolean getSuccess() {
        return success;
    }

    public FeaturedRecipeListData getData() {
        return data;
    }
}
