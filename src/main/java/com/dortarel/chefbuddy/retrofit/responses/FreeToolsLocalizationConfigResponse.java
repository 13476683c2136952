/*
 * Wraps the JSON "config" object in a FreeToolsLocalizationConfig, which stays null when the key
 * is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLocalizationConfigResponse
{

    /**
     * Gson fills this from the "config" key, and the setter can replace it.
     */
    @SerializedName("config")
    @Expose
    private FreeToolsLocalizationConfig freeToolsLocalizationConfig;

    public FreeToolsLocalizationConfig getFreeToolsLocalizationConfig()
    {
        return freeToolsLocalizationConfig;
    }

    public void setFreeToolsLocalizationConfig(FreeToolsLocalizationConfig freeToolsLocalizationConfig)
    {
        this.freeToolsLocalizationConfig = freeToolsLocalizationConfig;
    }

}
