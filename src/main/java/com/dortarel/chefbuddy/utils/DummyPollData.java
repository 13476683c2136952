/*
 * Serializable holder of an int type, a question, a question image string and a list of
 * DummyBadgeData, all set and read through plain accessors.
 */
package com.dortarel.chefbuddy.utils;

import java.io.Serializable;
import java.util.List;

public class DummyPollData implements Serializable {
    private int type;
    private String question;
    /**
     * DummyBadgeData is itself Serializable, so the elements can be written along with this object
     * when the list implementation is serializable.
     */
    private List<DummyBadgeData> dummyBadgeData;

    public List<DummyBadgeData> getDummyBadgeData() {
        return dummyBadgeData;
    }

    public int getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImageString() {
        return questionImageString;
    }

    public void setDummyBadgeData(List<DummyBadgeData> dummyBadgeData) {
        this.dummyBadgeData = dummyBadgeData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionImageString(String questionImageString) {
        this.questionImageString = questionImageString;
    }

    /**
     * Declared after the accessors but still an ordinary instance field; its position has no
     * effect on them.
     */
    private String questionImageString;
}
