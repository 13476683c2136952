/*
 * Represents one poll as Gson maps it from JSON: the question, its image and timing, the options
 * offered, and per-option results. Identity rests on the id alone, so two instances with the same
 * id are equal and hash alike whatever their other fields hold, which lets a set or list lookup
 * match polls by id. It implements Serializable, as do PollOption and PollResult, so a whole poll
 * can be written with Java serialization.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PollsDatum implements Serializable {

    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    /**
     * The sole input to equals and hashCode; it must be set before an instance is compared or
     * placed in a hash-based collection, since both call methods on it.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("isClosed")
    @Expose
    private boolean isClosed;
    /**
     * Null rather than empty when the options key is absent; the same holds for results.
     */
    @SerializedName("options")
    @Expose
    private List<PollOption> pollOptions = null;
    @SerializedName("results")
    @Expose
    private List<PollResult> pollResult = null;
    @SerializedName("questionType")
    @Expose
    private String pollQuestionType;
    @SerializedName("questionText")
    @Expose
    private String questionText;
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;
    @SerializedName("respondentsCount")
    @Expose
    private int respondentsCount;
    @SerializedName("isEndPromptSeen")
    @Expose
    private boolean isEndPromptSeen;
    private int pollOptionType;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPollOptionType() {
        return pollOptionType;
    }

    public List<PollOption> getPollOptions() {
        return pollOptions;
    }

    public String getPollQuestionType() {
        return pollQuestionType;
    }

    public List<PollResult> getPollResult() {
        return pollResult;
    }

    public String getQuestionText() {
        return questionText;
    }

    public int getRespondentsCount() {
        return respondentsCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isEndPromptSeen() {
        return isEndPromptSeen;
    }

    public boolean isIsClosed() {
        return isClosed;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEndPromptSeen(boolean endPromptSeen) {
        isEndPromptSeen = endPromptSeen;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setPollOptionType(int pollOptionType) {
        this.pollOptionType = pollOptionType;
    }

    public void setPollOptions(List<PollOption> pollOptions) {
        this.pollOptions = pollOptions;
    }

    public void setPollQuestionType(String pollQuestionType) {
        this.pollQuestionType = pollQuestionType;
    }

    public void setPollResult(List<PollResult> pollResult) {
        this.pollResult = pollResult;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setRespondentsCount(int respondentsCount) {
        this.respondentsCount = respondentsCount;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Hashes the id only, so a null id throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without touching the id.
        if (!(obj instanceof PollsDatum))
            return false;
        PollsDatum data = (PollsDatum) obj;
        // Compares ids only; the receiver's id must be non-null, while a null id on the other side
        // simply yields false.
        if (getId().equals(data.getId()))
            return true;

        return false;
    }
}
