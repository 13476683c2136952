/*
 * Gson maps the preferences reply into a primitive success flag and a FoodyPreferencesData
 * payload.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodyPreferencesMetadata {

    /**
     * Primitive, so this is false when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private FoodyPreferencesData data;

    public boolean isSuccess() {
        return success;
    }

    public FoodyPreferencesData getData() {
        return data;
    }
}
