/*
 * Nests the featured feedback list under a JSON key named profile, taken by Gson from the field
 * name.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EditProfileFeatureTestimonialWrapperData {

    private EditProfileFeatureTestimonialPostData profile;

    public EditProfileFeatureTestimonialPostData getProfile() {
        return profile;
    }

    public void setProfile(EditProfileFeatureTestimonialPostData profile) {
        this.profile = profile;
    }
}
