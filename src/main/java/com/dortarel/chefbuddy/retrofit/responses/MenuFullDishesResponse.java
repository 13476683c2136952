/*
 * Reply with a primitive success flag, false when absent, and a MenuDataData payload under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuFullDishesResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private MenuDataData data;

    public boolean isSuccess() {
        return success;
    }

    public MenuDataData getData() {
        return data;
    }
}
