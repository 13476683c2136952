/*
 * Nests one FreeToolsUserProfileRequestObject under the field profile, giving the profile fields
 * an outer wrapping object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsUserProfileRequest {

    private FreeToolsUserProfileRequestObject profile;

    public FreeToolsUserProfileRequestObject getProfile() {
        return profile;
    }

    public void setProfile(FreeToolsUserProfileRequestObject profile) {
        this.profile = profile;
    }
}
