/*
 * Holds the same poll fields as PostPollData plus an int pollOptionType. It does not implement
 * Serializable, so it cannot be put into an Intent or Bundle as a Serializable extra.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.util.List;

public class PostPollDataCopy {

    private String questionType;
    /**
     * As a primitive int, pollOptionType is 0 whenever it has never been set; the meaning of its
     * values is not defined in this class.
     */
    private int pollOptionType;
    private String questionText;
    /**
     * isClosed defaults to false, and setClosed and isClosed() read and write it.
     */
    private boolean isClosed;
    private String endTime;
    private String imageKey;
    /**
     * options stays null until setOptions is called, so getOptions can return null.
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

    public int getPollOptionType() {
        return pollOptionType;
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

    public void setPollOptionType(int pollOptionType) {
        this.pollOptionType = pollOptionType;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
