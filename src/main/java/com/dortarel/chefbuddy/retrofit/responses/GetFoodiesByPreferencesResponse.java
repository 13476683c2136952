/*
 * Reply with a success flag and a MealTypeListData object under "data", which is a single object
 * rather than a list despite the class name.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFoodiesByPreferencesResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private MealTypeListData data;

    public Boolean getSuccess() {
        return success;
    }

    public MealTypeListData getData() {
        return data;
    }
}
