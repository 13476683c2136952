/*
 * Gson maps the saved-preferences reply into a primitive success flag and a
 * FoodySavedPreferencesData payload.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodySavedPreferences {

    /**
     * Primitive, so this is false when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private FoodySavedPreferencesData data;

    public boolean isSuccess() {
        return success;
    }

    public FoodySavedPreferencesData getData() {
        return data;
    }
}
