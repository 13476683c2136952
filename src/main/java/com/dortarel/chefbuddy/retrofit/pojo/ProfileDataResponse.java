/*
 * Exposes the profile object Gson reads from the "profile" key, not "data"; it is null when that
 * key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the profile calls.
 */
public class ProfileDataResponse {

    @SerializedName("profile")
    @Expose
    private ProfileData profileData;

    public ProfileData getProfileData() {
        return profileData;
    }
}
