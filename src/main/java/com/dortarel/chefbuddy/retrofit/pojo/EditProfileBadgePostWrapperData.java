/*
 * Nests the badge edit data under a JSON key named profile, which Gson takes from the field name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EditProfileBadgePostWrapperData {

    private EditProfileBadgePostData profile;

    public EditProfileBadgePostData getProfile() {
        return profile;
    }

    public void setProfile(EditProfileBadgePostData profile) {
        this.profile = profile;
    }
}
