/*
 * Holds one question and its answer read from JSON, plus a local selected flag that setSelected
 * changes and isSelected reads back.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One charity FAQ, with a client-side selected (expanded) flag. Serializable, as its
 * CharityResponseData is.
 */
public class FrequentlyAskedQuestion implements Serializable {

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer")
    @Expose
    private String answer;

    private boolean selected;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
