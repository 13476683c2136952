/*
 * Wraps a reply whose "feedbacks" array Gson reads into a list of ProfileTestimonialData entries
 * in the reply's order; the list stays null when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileFeedbackResponse {
    @SerializedName("feedbacks")
    @Expose
    private List<ProfileTestimonialData> feedbacks = null;

    public List<ProfileTestimonialData> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<ProfileTestimonialData> feedbacks) {
        this.feedbacks = feedbacks;
    }
}
