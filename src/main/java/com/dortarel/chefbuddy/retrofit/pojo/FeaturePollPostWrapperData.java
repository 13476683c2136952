/*
 * Wraps a FeaturePollPostData under the field name profile, adding one level of nesting.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FeaturePollPostWrapperData {
    private FeaturePollPostData profile;

    public FeaturePollPostData getProfile() {
        return profile;
    }

    public void setProfile(FeaturePollPostData profile) {
        this.profile = profile;
    }
}
