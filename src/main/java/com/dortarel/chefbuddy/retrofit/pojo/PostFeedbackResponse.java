/*
 * Maps a JSON reply whose "feedback" key holds a PostFeedbackData object; when the key is absent,
 * getPostFeedbackData returns null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostFeedbackResponse {

    @SerializedName("feedback")
    @Expose
    private PostFeedbackData postFeedbackData;

    public PostFeedbackData getPostFeedbackData() {
        return postFeedbackData;
    }

    public void setPostFeedbackData(PostFeedbackData postFeedbackData) {
        this.postFeedbackData = postFeedbackData;
    }
}
