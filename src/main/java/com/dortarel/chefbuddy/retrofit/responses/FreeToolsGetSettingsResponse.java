/*
 * Models a settings reply that holds a success flag and a FreeToolsSettingsData payload. Gson
 * fills both, and each is null when its key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetSettingsResponse {

    /**
     * Boxed Boolean, so unboxing an absent success value in a condition throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private FreeToolsSettingsData data;

    public FreeToolsSettingsData getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(FreeToolsSettingsData data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
