package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the post question to topic call.
 */
public class PostQuestionToTopic {

    @SerializedName("question")
    @Expose
    private String question;

    public PostQuestionToTopic(String question) {
        this.question = question;
    }
}
