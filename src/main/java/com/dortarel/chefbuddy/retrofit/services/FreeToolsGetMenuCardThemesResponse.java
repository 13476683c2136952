/*
 * Holds a parsed reply: a boxed success flag and a FreeToolsGetMenuCardThemeData object under
 * "data", each null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetMenuCardThemesResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsGetMenuCardThemeData data;

    public Boolean getSuccess() {
        return success;
    }

    public FreeToolsGetMenuCardThemeData getData() {
        return data;
    }
}
