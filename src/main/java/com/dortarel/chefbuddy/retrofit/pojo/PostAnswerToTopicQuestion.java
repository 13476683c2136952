package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the post and update answer calls.
 */
public class PostAnswerToTopicQuestion {

    @SerializedName("answer")
    @Expose
    private String answer;

    public PostAnswerToTopicQuestion(String answer) {
        this.answer = answer;
    }
}
