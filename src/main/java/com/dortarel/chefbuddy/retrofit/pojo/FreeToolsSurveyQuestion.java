/*
 * Holds one survey question with its id, text, type, conditional flag and option list, all read
 * from JSON and exposed through getters only. Because it is Java-serialized as a whole,
 * FreeToolsSurveyQuestionOption must also be Serializable, or writing a question that has options
 * fails with NotSerializableException.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of a survey with its options. Serializable: it travels in a fragment's arguments.
 */
public class FreeToolsSurveyQuestion implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * This is a boxed Boolean, so an absent key gives null, and unboxing getConditional() directly
     * can throw NullPointerException.
     */
    @SerializedName("conditional")
    @Expose
    private Boolean conditional;

    @SerializedName("surveyQuestionOptions")
    @Expose
    private ArrayList<FreeToolsSurveyQuestionOption> surveyQuestionOptions;

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public Boolean getConditional() {
        return conditional;
    }

    public ArrayList<FreeToolsSurveyQuestionOption> getSurveyQuestionOptions() {
        return surveyQuestionOptions;
    }
}
