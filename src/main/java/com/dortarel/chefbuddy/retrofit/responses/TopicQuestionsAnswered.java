/*
 * Gson fills this class with one answered-question entry: the question with its asker and time,
 * the answer with its id, time, author profile and upvote count, per-viewer flags, and the topic
 * name and banner. Each camelCase field is bound to its snake_case JSON key through
 * @SerializedName, so the Java names can change freely but the key strings cannot. Every field is
 * boxed or a String, so missing keys give null. Instances arrive in the collection of a
 * TopicQuestionAnsweredData group.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicQuestionsAnswered {

    @SerializedName("topic_name")
    @Expose
    private String topicName;
    @SerializedName("questioned_by")
    @Expose
    private String questionedBy;
    @SerializedName("questioned_by_profile")
    @Expose
    private String questionedByProfile;
    /**
     * Keys that begin with "is_" go to fields with an "is" prefix, and the accessors drop it
     * (getAnswerMarkedIrrelevant, setAnswerMarkedIrrelevant). The same pattern holds for
     * isAnswerReportedAbused and isUpvotedByYou.
     */
    @SerializedName("is_answer_marked_irrelevant")
    @Expose
    private Boolean isAnswerMarkedIrrelevant;
    @SerializedName("is_answer_reported_abused")
    @Expose
    private Boolean isAnswerReportedAbused;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("question_asked_at")
    @Expose
    private String questionAskedAt;
    /**
     * Boxed Boolean that is null when absent; a test such as
     * Boolean.TRUE.equals(getUpvotedByYou()) avoids unboxing null.
     */
    @SerializedName("is_upvoted_by_you")
    @Expose
    private Boolean isUpvotedByYou;
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Boxed count that is null when the key is missing, so unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("upvotes_count")
    @Expose
    private Integer upvotesCount;
    @SerializedName("answer_id")
    @Expose
    private String answerId;
    @SerializedName("answered_at")
    @Expose
    private String answeredAt;
    @SerializedName("answered_by_profile")
    @Expose
    private String answeredByProfile;
    /**
     * A String here, matching TopicQuestionAllAnswersData but not TopicQuestionFollowed, where
     * "question_id" is an Integer.
     */
    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("topic_banner_image_url")
    @Expose
    private String topicBannerImageUrl;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public Boolean getAnswerMarkedIrrelevant() {
        return isAnswerMarkedIrrelevant;
    }

    public Boolean getAnswerReportedAbused() {
        return isAnswerReportedAbused;
    }

    public String getAnsweredAt() {
        return answeredAt;
    }

    public String getAnsweredByProfile() {
        return answeredByProfile;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionAskedAt() {
        return questionAskedAt;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionedBy() {
        return questionedBy;
    }

    public String getQuestionedByProfile() {
        return questionedByProfile;
    }

    public String getTopicBannerImageUrl() {
        return topicBannerImageUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public Boolean getUpvotedByYou() {
        return isUpvotedByYou;
    }

    public Integer getUpvotesCount() {
        return upvotesCount;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    /**
     * The parameter name differs from the field, which is why no "this." is needed here. Renaming
     * the parameter to isAnswerMarkedIrrelevant would turn this line into a self-assignment that
     * leaves the field unchanged.
     */
    public void setAnswerMarkedIrrelevant(Boolean answerMarkedIrrelevant) {
        isAnswerMarkedIrrelevant = answerMarkedIrrelevant;
    }

    public void setAnswerReportedAbused(Boolean answerReportedAbused) {
        isAnswerReportedAbused = answerReportedAbused;
    }

    public void setAnsweredAt(String answeredAt) {
        this.answeredAt = answeredAt;
    }

    public void setAnsweredByProfile(String answeredByProfile) {
        this.answeredByProfile = answeredByProfile;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionAskedAt(String questionAskedAt) {
        this.questionAskedAt = questionAskedAt;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionedBy(String questionedBy) {
        this.questionedBy = questionedBy;
    }

    public void setQuestionedByProfile(String questionedByProfile) {
        this.questionedByProfile = questionedByProfile;
    }

    public void setTopicBannerImageUrl(String topicBannerImageUrl) {
        this.topicBannerImageUrl = topicBannerImageUrl;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * The same rule applies: the assignment works only because the parameter is named upvotedByYou
     * and not isUpvotedByYou.
     */
    public void setUpvotedByYou(Boolean upvotedByYou) {
        isUpvotedByYou = upvotedByYou;
    }

    public void setUpvotesCount(Integer upvotesCount) {
        this.upvotesCount = upvotesCount;
    }


}
