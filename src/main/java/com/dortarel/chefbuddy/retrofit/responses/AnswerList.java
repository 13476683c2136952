/*
 * Gson model for one answer entry: each field is filled from the JSON key named in its annotation,
 * and the getters and setters only read and write those fields, with no conversion or validation.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerList {

    /**
     * Boxed Integer rather than int, so a missing or null "answer_id" stays null instead of
     * becoming zero; callers must check for null before unboxing.
     */
    @SerializedName("answer_id")
    @Expose
    private Integer answerId;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answered_by")
    @Expose
    private String answeredBy;
    @SerializedName("answered_by_id")
    @Expose
    private Integer answeredById;
    @SerializedName("answered_by_profile")
    @Expose
    private String answeredByProfile;
    /**
     * Kept as the raw string from the response; no date parsing happens here, so any formatting is
     * up to the caller.
     */
    @SerializedName("answered_at")
    @Expose
    private String answeredAt;
    /**
     * Null when the response omits the count, so unboxing it directly would throw a
     * NullPointerException.
     */
    @SerializedName("upvotes_count")
    @Expose
    private Integer upvotesCount;

    public String getAnswer() {
        return answer;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public String getAnsweredAt() {
        return answeredAt;
    }

    public String getAnsweredBy() {
        return answeredBy;
    }

    public Integer getAnsweredById() {
        return answeredById;
    }

    public String getAnsweredByProfile() {
        return answeredByProfile;
    }

    public Integer getUpvotesCount() {
        return upvotesCount;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public void setAnsweredAt(String answeredAt) {
        this.answeredAt = answeredAt;
    }

    public void setAnsweredBy(String answeredBy) {
        this.answeredBy = answeredBy;
    }

    public void setAnsweredById(Integer answeredById) {
        this.answeredById = answeredById;
    }

    public void setAnsweredByProfile(String answeredByProfile) {
        this.answeredByProfile = answeredByProfile;
    }

    public void setUpvotesCount(Integer upvotesCount) {
        this.upvotesCount = upvotesCount;
    }
}
