/*
 * Holds one answer to a question as Gson decodes it, with its moderation flags, author, upvote
 * data and a nested list of TopicAnswerComments. It also holds isTopAnswer, a flag that is not
 * bound to any JSON key. Each accessor reads or writes a single field, with no logic across
 * fields. The Java fields are camel case while many accessor names keep the underscore style of
 * the JSON keys, so other code calls the accessor name, not the field name.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicQuestionAllAnswers {

    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answer_id")
    @Expose
    private String answerId;
    /**
     * is_answer_marked_irrelevant and is_answer_reported_abused are kept apart from the two
     * _by_you keys. Any of the four can be true while another is false, and none is derived from
     * another here.
     */
    @SerializedName("is_answer_marked_irrelevant")
    @Expose
    private Boolean isAnswerMarkedIrrelevant;
    @SerializedName("answer_marked_irrelevant_by_you")
    @Expose
    private Boolean answerMarkedIrrelevantByYou;
    @SerializedName("is_answer_reported_abused")
    @Expose
    private Boolean isAnswerReportedAbused;
    @SerializedName("answer_reported_abused_by_you")
    @Expose
    private Boolean answerReportedAbusedByYou;

    @SerializedName("answered_at")
    @Expose
    private String answeredAt;
    @SerializedName("answered_by")
    @Expose
    private String answeredBy;
    @SerializedName("answered_by_profile")
    @Expose
    private String answeredByProfile;
    /**
     * comments is null, not empty, when the key is missing or null; an empty JSON array yields an
     * empty list. The getter hands out this same list.
     */
    @SerializedName("comments")
    @Expose
    private ArrayList<TopicAnswerComments> comments = null;
    @SerializedName("expertise_rank")
    @Expose
    private Integer expertiseRank;
    @SerializedName("is_answer_modifiable")
    @Expose
    private Boolean isAnswerModifiable;
    @SerializedName("is_upvoted_by_you")
    @Expose
    private Boolean isUpvotedByYou;
    @SerializedName("upvotes_count")
    @Expose
    private Integer upvotesCount;

    /**
     * to check whether the answer is top ans or not
     */
    private Boolean isTopAnswer = false;

    public String getAnswer() {
        return answer;
    }

    public Boolean getAnswerMarkedIrrelevant() {
        return isAnswerMarkedIrrelevant;
    }

    public Boolean getAnswerMarkedIrrelevantByYou() {
        return answerMarkedIrrelevantByYou;
    }

    public Boolean getAnswerReportedAbused() {
        return isAnswerReportedAbused;
    }

    public Boolean getAnswerReportedAbusedByYou() {
        return answerReportedAbusedByYou;
    }

    /**
     * Returns the answerId field. answer_id is a String here, so a numeric JSON value such as 42
     * becomes "42".
     */
    public String getAnswer_id() {
        return answerId;
    }

    public String getAnswered_at() {
        return answeredAt;
    }

    public String getAnswered_by() {
        return answeredBy;
    }

    public String getAnswered_by_profile() {
        return answeredByProfile;
    }

    public ArrayList<TopicAnswerComments> getComments() {
        return comments;
    }

    public Integer getExpertiseRank() {
        return expertiseRank;
    }

    public Boolean getIs_answer_modifiable() {
        return isAnswerModifiable;
    }

    public Boolean getIs_upvoted_by_you() {
        return isUpvotedByYou;
    }

    public Boolean getTopAnswer() {
        return isTopAnswer;
    }

    public Integer getUpvotes_count() {
        return upvotesCount;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerMarkedIrrelevant(Boolean answerMarkedIrrelevant) {
        isAnswerMarkedIrrelevant = answerMarkedIrrelevant;
    }

    public void setAnswerMarkedIrrelevantByYou(Boolean answerMarkedIrrelevantByYou) {
        this.answerMarkedIrrelevantByYou = answerMarkedIrrelevantByYou;
    }

    public void setAnswerReportedAbused(Boolean answerReportedAbused) {
        isAnswerReportedAbused = answerReportedAbused;
    }

    public void setAnswerReportedAbusedByYou(Boolean answerReportedAbusedByYou) {
        this.answerReportedAbusedByYou = answerReportedAbusedByYou;
    }

    public void setAnswer_id(String answerId) {
        this.answerId = answerId;
    }

    public void setAnswered_at(String answeredAt) {
        this.answeredAt = answeredAt;
    }

    public void setAnswered_by(String answeredBy) {
        this.answeredBy = answeredBy;
    }

    public void setAnswered_by_profile(String answeredByProfile) {
        this.answeredByProfile = answeredByProfile;
    }

    public void setComments(ArrayList<TopicAnswerComments> comments) {
        this.comments = comments;
    }

    public void setExpertiseRank(Integer expertiseRank) {
        this.expertiseRank = expertiseRank;
    }

    public void setIs_answer_modifiable(Boolean isAnswerModifiable) {
        this.isAnswerModifiable = isAnswerModifiable;
    }

    public void setIs_upvoted_by_you(Boolean isUpvotedByYou) {
        this.isUpvotedByYou = isUpvotedByYou;
    }

    /**
     * Accepts null, after which getTopAnswer returns null instead of false, so callers need a null
     * check before unboxing.
     */
    public void setTopAnswer(Boolean topAnswer) {
        isTopAnswer = topAnswer;
    }

    public void setUpvotes_count(Integer upvotesCount) {
        this.upvotesCount = upvotesCount;
    }

}
