package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the ask question call: the question and its topic.
 */
public class PostAskQuestionRequestObject {

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("topic")
    @Expose
    private String topic;

    public PostAskQuestionRequestObject(String question, String topic) {
        this.question = question;
        this.topic = topic;
    }
}
