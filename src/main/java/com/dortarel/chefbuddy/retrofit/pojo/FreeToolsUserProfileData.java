/*
 * Wraps one FreeToolsUserProfile under the JSON key profile, so Gson reads the profile nested one
 * level inside an outer object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsUserProfileData {

    @SerializedName("profile")
    @Expose
    private FreeToolsUserProfile profile;

    public FreeToolsUserProfileData() {
    }

    public FreeToolsUserProfile getProfile() {
        return profile;
    }

    public void setProfile(FreeToolsUserProfile profile) {
        this.profile = profile;
    }
}
