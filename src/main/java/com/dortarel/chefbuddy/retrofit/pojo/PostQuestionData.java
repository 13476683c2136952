/*
 * Holds the question_id value that Gson reads from the data object nested inside a
 * PostQuestionResponse.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostQuestionData {
    @SerializedName("question_id")
    @Expose
    private String question_id;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

}
