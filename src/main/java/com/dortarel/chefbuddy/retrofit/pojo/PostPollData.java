/*
 * Describes a poll: question type and text, a closed flag, an end time string, an image key and a
 * list of options. It implements Serializable, so it can travel whole in an Intent or Bundle.
 * Writing it fails with NotSerializableException unless the options list and each
 * PostPollOptionData in it are also serializable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;
import java.util.List;

public class PostPollData implements Serializable {

    private String questionType;
    private String questionText;
    /**
     * As a primitive, isClosed defaults to false; setClosed and isClosed() are its accessor pair.
     */
    private boolean isClosed;
    /**
     * The end time is a plain string, and nothing here parses or checks it.
     */
    private String endTime;
    private String imageKey;
    /**
     * getOptions returns null until setOptions is called, so callers need a null check before
     * iterating.
     */
    private List<PostPollOptionData> options = null;

    public String getEndTime() {
        return endTime;
    }

    public String getImageKey() {
        return imageKey;
    }

    public List<PostPollOptionData> getOptions() {
        return options;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionType() {
        return questionType;
    }


    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setOptions(List<PostPollOptionData> options) {
        this.options = options;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
