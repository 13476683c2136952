/*
 * Single on/off setting read from "enabled"; the Boolean is null when the key is absent, which is
 * neither true nor false.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLocalizationConfig {

    @SerializedName("enabled")
    @Expose
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }
}
