/*
 * Holds a parsed reply: a success flag and a PreeferenceData object mapped from the "data" key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.PreeferenceData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreferenceFilterResponse {

    /**
     * A primitive, so a reply without "success" reads as false rather than null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private PreeferenceData data;

    public boolean isSuccess() {
        return success;
    }

    public PreeferenceData getData() {
        return data;
    }
}
