/*
 * Holds the featured feedback list to send, which Gson writes under the field name
 * featuredFeedbacks whatever the getFeedback and setFeedback accessors are called.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class EditProfileFeatureTestimonialPostData {

    private List<ProfileFeedbackPostData> featuredFeedbacks;

    public List<ProfileFeedbackPostData> getFeedback() {
        return featuredFeedbacks;
    }

    public void setFeedback(List<ProfileFeedbackPostData> featuredFeedbacks) {
        this.featuredFeedbacks = featuredFeedbacks;
    }
}
