/*
 * Wrapper whose only field Gson fills from the JSON key setting, in the singular, even though the
 * field and its accessors are named settings; it is null when that key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsSettingsData {
    @SerializedName("setting")
    @Expose
    private FreeToolsSettings settings;

    public FreeToolsSettings getSettings() {
        return settings;
    }

    public void setSettings(FreeToolsSettings settings) {
        this.settings = settings;
    }
}
