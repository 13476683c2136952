/*
 * Nests the tag edit fields under a JSON key named profile, which Gson takes from the field name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EditProfileTagsPostWrapperData {

    private EditProfileTagsPostData profile;

    public EditProfileTagsPostData getProfile() {
        return profile;
    }

    public void setProfile(EditProfileTagsPostData profile) {
        this.profile = profile;
    }
}
