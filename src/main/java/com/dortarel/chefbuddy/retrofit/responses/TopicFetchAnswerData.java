/*
 * Holds one question together with its answer as Gson decodes them, including the topic name and
 * numeric ids for the question, the answer and both authors. Each getter and setter touches only
 * its own field, so no call order matters. Unlike TopicDetailsQAData, the ids here are Integer,
 * and the two enabled keys are Integer rather than Boolean. Three keys are typed Object, so their
 * runtime type follows whatever JSON value arrives.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicFetchAnswerData {

    /**
     * question_id is an Integer, as is answer_id, so a JSON value of 42 is read as the number 42.
     * A fractional value, or one outside the int range, makes Gson throw while parsing.
     */
    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("answer_id")
    @Expose
    private Integer answerId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("questioned_by")
    @Expose
    private String questionedBy;
    @SerializedName("questioned_by_id")
    @Expose
    private Integer questionedById;
    @SerializedName("question_asked_at")
    @Expose
    private String questionAskedAt;
    @SerializedName("topic_name")
    @Expose
    private String topicName;
    @SerializedName("questioned_by_profile")
    @Expose
    private String questionedByProfile;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answered_by")
    @Expose
    private String answeredBy;
    @SerializedName("answered_at")
    @Expose
    private String answeredAt;
    /**
     * is_enabled and is_answer_enabled are plain Integer values. Gson will not read true or false
     * into them, and this class does not interpret the number, so callers decide what each value
     * means.
     */
    @SerializedName("is_enabled")
    @Expose
    private Integer isEnabled;
    @SerializedName("is_answer_enabled")
    @Expose
    private Integer isAnswerEnabled;
    @SerializedName("answered_by_profile")
    @Expose
    private String answeredByProfile;
    @SerializedName("upvotes_count")
    @Expose
    private Integer upvotesCount;
    /**
     * The field is typed Object, so Gson picks the Java type from the JSON token. A string stays a
     * String, true or false becomes a Boolean, an object becomes a map and an array a list. A
     * number becomes a Double, so 7 arrives as 7.0.
     */
    @SerializedName("followed_by")
    @Expose
    private Object followedBy;
    @SerializedName("answered_by_id")
    @Expose
    private Integer answeredById;
    /**
     * The same Object mapping applies here and on the next field. Use a cast or an instanceof
     * check when comparing, because an id of 3 is held as the Double 3.0, which does not equal the
     * Integer 3.
     */
    @SerializedName("answer_marked_irrelevant_by_id")
    @Expose
    private Object answerMarkedIrrelevantById;
    @SerializedName("answer_reported_abused_by_id")
    @Expose
    private Object answerReportedAbusedById;
    @SerializedName("expertise_rank")
    @Expose
    private Integer expertiseRank;
    /**
     * Unlike most flags in this class, this one is a Boolean; null means the key was absent or
     * null, which is not the same as false.
     */
    @SerializedName("is_upvoted_by_you")
    @Expose
    private Boolean isUpvotedByYou;

    public String getAnswer() {
        return answer;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public Object getAnswerMarkedIrrelevantById() {
        return answerMarkedIrrelevantById;
    }

    public Object getAnswerReportedAbusedById() {
        return answerReportedAbusedById;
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

    public Integer getExpertiseRank() {
        return expertiseRank;
    }

    /**
     * Returns the raw Object; check its runtime type before casting, because a cast to the wrong
     * type throws ClassCastException.
     */
    public Object getFollowedBy() {
        return followedBy;
    }

    /**
     * Returns the raw Integer with no conversion to a flag; the value is null when the key was
     * missing.
     */
    public Integer getIsAnswerEnabled() {
        return isAnswerEnabled;
    }

    public Integer getIsEnabled() {
        return isEnabled;
    }

    public Boolean getIsUpvotedByYou() {
        return isUpvotedByYou;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionAskedAt() {
        return questionAskedAt;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public String getQuestionedBy() {
        return questionedBy;
    }

    public Integer getQuestionedById() {
        return questionedById;
    }

    public String getQuestionedByProfile() {
        return questionedByProfile;
    }

    public String getTopicName() {
        return topicName;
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

    public void setAnswerMarkedIrrelevantById(Object answerMarkedIrrelevantById) {
        this.answerMarkedIrrelevantById = answerMarkedIrrelevantById;
    }

    public void setAnswerReportedAbusedById(Object answerReportedAbusedById) {
        this.answerReportedAbusedById = answerReportedAbusedById;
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

    public void setExpertiseRank(Integer expertiseRank) {
        this.expertiseRank = expertiseRank;
    }

    public void setFollowedBy(Object followedBy) {
        this.followedBy = followedBy;
    }

    public void setIsAnswerEnabled(Integer isAnswerEnabled) {
        this.isAnswerEnabled = isAnswerEnabled;
    }

    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setIsUpvotedByYou(Boolean isUpvotedByYou) {
        this.isUpvotedByYou = isUpvotedByYou;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionAskedAt(String questionAskedAt) {
        this.questionAskedAt = questionAskedAt;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setQuestionedBy(String questionedBy) {
        this.questionedBy = questionedBy;
    }

    public void setQuestionedById(Integer questionedById) {
        this.questionedById = questionedById;
    }

    public void setQuestionedByProfile(String questionedByProfile) {
        this.questionedByProfile = questionedByProfile;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUpvotesCount(Integer upvotesCount) {
        this.upvotesCount = upvotesCount;
    }

}
