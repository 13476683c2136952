/*
 * Reply for one recipe: a success flag and a RecipeDetailsData object under "data", which is null
 * when that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRecipeResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private RecipeDetailsData data;

    public Boolean getSuccess() {
        return success;
    }

    public RecipeDetailsData getData() {
        return data;
    }
}
