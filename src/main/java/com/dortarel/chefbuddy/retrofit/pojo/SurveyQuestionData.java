/*
 * Holds a survey question's id, text and options, filled by Gson and read-only afterwards.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question of a buddy or charity survey with its options.
 */
public class SurveyQuestionData {

    @SerializedName("question_id")
    @Expose
    private String questionId;

    @SerializedName("question")
    @Expose
    private String question;

    /**
     * Gson builds this list with SurveyOptionsData elements from the field's generic type; it is
     * null when "options" is absent and is returned as stored, not copied.
     */
    @SerializedName("options")
    @Expose
    private List<SurveyOptionsData> options;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public List<SurveyOptionsData> getOptions() {
        return options;
    }
}
