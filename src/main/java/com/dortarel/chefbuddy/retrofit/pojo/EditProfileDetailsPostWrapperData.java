/*
 * Nests the detail edit fields under a JSON key named profile, which Gson takes from the field
 * name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EditProfileDetailsPostWrapperData {

    private EditProfileDetailsPostData profile;

    public EditProfileDetailsPostData getProfile() {
        return profile;
    }

    public void setProfile(EditProfileDetailsPostData profile) {
        this.profile = profile;
    }
}
