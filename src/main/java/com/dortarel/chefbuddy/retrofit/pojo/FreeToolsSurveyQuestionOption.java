/*
 * Represents one answer option of a survey question, filled from JSON by Gson. It adds two local
 * fields that record whether the user picked the option and any text typed into its text box. Two
 * options are equal when both id and questionId match, and hashCode hashes the same pair.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class FreeToolsSurveyQuestionOption implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("nextQuestionId")
    private Integer nextQuestionId;
    /**
     * The JSON key spells textbox with a lower-case b, unlike the field name.
     */
    @Expose
    @SerializedName("showTextbox")
    private Boolean showTextBox;
    @Expose
    @SerializedName("questionId")
    private Integer questionId;
    @Expose
    @SerializedName("text")
    private String text = "";

    private Boolean selected = false;
    private String textBoxText;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FreeToolsSurveyQuestionOption that = (FreeToolsSurveyQuestionOption) o;
        // This option's id and questionId must be non-null here; the other option's may be null,
        // and then the two simply compare unequal.
        return id.equals(that.id) &&
                questionId.equals(that.questionId);
    }

    public Integer getId() {
        return id;
    }

    public Integer getNextQuestionId() {
        return nextQuestionId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public Boolean getSelected() {
        return selected;
    }

    public Boolean getShowTextBox() {
        return showTextBox;
    }

    public String getText() {
        return text;
    }

    public String getTextBoxText() {
        return textBoxText;
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hashes the same pair that equals compares; for example, id 3 and questionId 7 give
            // 31*(31*1+3)+7 = 1061, and a null member counts as 0.
            return Arrays.hashCode(new Object[]{
                    id, questionId
            });
        }
        // Below KitKat every option returns -1, which still agrees with equals.
        return -1;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNextQuestionId(Integer nextQuestionId) {
        this.nextQuestionId = nextQuestionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setShowTextBox(Boolean showTextBox) {
        this.showTextBox = showTextBox;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextBoxText(String textBoxText) {
        this.textBoxText = textBoxText;
    }
}
