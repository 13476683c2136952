/*
 * Maps one poll from JSON: question text and type, image key, end time, closed flag, owner id,
 * respondent count, options and results. Options and results are separate lists from the "options"
 * and "results" keys, so the code here does nothing to pair one with the other. Primitive fields
 * default to false or 0 when absent, while the lists stay null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the PollOption and PollResult elements must be serializable too for Java
 * serialization of a filled poll to succeed.
 */
public class FeaturedPoll implements Serializable {
    @SerializedName("questionText")
    @Expose
    private String questionText;
    @SerializedName("questionType")
    @Expose
    private String questionType;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    /**
     * End time stays raw text; nothing here compares it with the current time, and isClosed is a
     * separate flag.
     */
    @SerializedName("endTime")
    @Expose
    private String endTime;
    /**
     * Primitive, so a missing key reads as not closed.
     */
    @SerializedName("isClosed")
    @Expose
    private boolean isClosed;
    @SerializedName("profileId")
    @Expose
    private String profileId;
    /**
     * Defaults to 0 when absent; the code doesn't tie it to the number of results.
     */
    @SerializedName("respondentsCount")
    @Expose
    private int respondentsCount;
    /**
     * JSON key "options" maps to pollOptions; null, not empty, when missing.
     */
    @SerializedName("options")
    @Expose
    private List<PollOption> pollOptions = null;

    /**
     * Declared above its field, which Java allows; it returns the list from "results".
     */
    public List<PollResult> getPollResults() {
        return pollResults;
    }

    /**
     * Null when the response has no "results" key.
     */
    @SerializedName("results")
    @Expose
    private List<PollResult> pollResults = null;

    public String getEndTime() {
        return endTime;
    }

    public String getImageKey() {
        return imageKey;
    }

    public List<PollOption> getPollOptions() {
        return pollOptions;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public int getRespondentsCount() {
        return respondentsCount;
    }

    /**
     * Getter named isIsClosed because the field itself starts with is.
     */
    public boolean isIsClosed() {
        return isClosed;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setPollOptions(List<PollOption> pollOptions) {
        this.pollOptions = pollOptions;
    }

    public void setPollResults(List<PollResult> pollResults) {
        this.pollResults = pollResults;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setRespondentsCount(int respondentsCount) {
        this.respondentsCount = respondentsCount;
    }


}
