/*
 * Keeps only the "data" object, as FreeToolsCustomersNearSSMSData; it is null if the key is
 * missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsCustomersNearSSMSResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsCustomersNearSSMSData data;

    public FreeToolsCustomersNearSSMSData getData() {
        return data;
    }
}
