/*
 * Nests a CreateProfileData under a single profile field, so the profile's JSON sits one level
 * down.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class CreateProfileWrapperData {

    private CreateProfileData profile;

    public CreateProfileData getProfile() {
        return profile;
    }

    public void setProfile(CreateProfileData profile) {
        this.profile = profile;
    }
}
