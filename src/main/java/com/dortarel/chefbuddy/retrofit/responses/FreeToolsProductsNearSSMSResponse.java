/*
 * Reply whose only mapped field is the FreeToolsProductsNearSSMSData payload under "data"; the
 * getter returns null if that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsProductsNearSSMSResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsProductsNearSSMSData data;

    public FreeToolsProductsNearSSMSData getData() {
        return data;
    }
}
