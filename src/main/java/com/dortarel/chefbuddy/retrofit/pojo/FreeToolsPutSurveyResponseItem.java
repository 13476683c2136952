/*
 * One answer to a survey question, identified by questionId, carrying free text, a chosen option
 * id, or both; nothing here requires either one. The fields have no Gson annotations, so their
 * default JSON keys are the field names.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;

public class FreeToolsPutSurveyResponseItem implements Serializable {
    private Integer questionId;
    private String responseText;
    private Integer selectedOptionId;

    public Integer getQuestionId() {
        return questionId;
    }

    public String getResponseText() {
        return responseText;
    }

    public Integer getSelectedOptionId() {
        return selectedOptionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public void setSelectedOptionId(Integer selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }
}
