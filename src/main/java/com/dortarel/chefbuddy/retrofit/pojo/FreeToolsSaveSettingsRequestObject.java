/*
 * Wraps FreeToolsSaveSettings under a single setting key for a settings request body.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsSaveSettingsRequestObject {
    private FreeToolsSaveSettings setting;

    public FreeToolsSaveSettings getSetting() {
        return setting;
    }

    public void setSetting(FreeToolsSaveSettings setting) {
        this.setting = setting;
    }
}
