/*
 * Gson fills this class with the data object of the all-answers reply: one question with its text,
 * asker, time and id, its answer list, per-viewer flags, and the topic it belongs to. Gson sets
 * fields by reflection using each @SerializedName key, so the JSON key strings decide the mapping,
 * not the field or getter names. The getters and setters only read and write the parsed values.
 * Boxed Boolean and Integer fields and String fields stay null when their key is missing, while
 * the primitive followed_by falls back to false. TopicQuestionAllAnswersResponse holds one
 * instance under its "data" key.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicQuestionAllAnswersData {

    /**
     * Null until Gson finds "answer_list". An absent key leaves it null rather than empty, so
     * callers that iterate it must check for null first.
     */
    @SerializedName("answer_list")
    @Expose
    private ArrayList<TopicQuestionAllAnswers> answer_list = null;
    /**
     * This is a primitive boolean, so a reply without "followed_by" reads as false instead of
     * null.
     */
    @SerializedName("followed_by")
    @Expose
    private boolean followed_by;
    @SerializedName("is_question_reported_abused")
    @Expose
    private Boolean is_question_reported_abused ;
    @SerializedName("is_question_marked_irrelevant")
    @Expose
    private Boolean is_question_marked_irrelevant;
    @SerializedName("question_reported_abused_by_you")
    @Expose
    private Boolean question_reported_abused_by_you;
    @SerializedName("question_marked_irrelevant_by_you")
    @Expose
    private Boolean question_marked_irrelevant_by_you;
    /**
     * The field name differs from its key, so renaming the field does not affect parsing, but
     * changing the string does. Its accessors are getisQuestionModifiable and
     * setisQuestionModifiable.
     */
    @SerializedName("is_question_modifiable")
    @Expose
    private Boolean isQuestionModifiable;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("question_asked_at")
    @Expose
    private String question_asked_at;
    @SerializedName("question_id")
    @Expose
    private String question_id;
    @SerializedName("questioned_by")
    @Expose
    private String questioned_by;
    @SerializedName("questioned_by_profile")
    @Expose
    private String questioned_by_profile;
    /**
     * Boxed, so it is null when the reply omits it, and unboxing it for arithmetic then throws
     * NullPointerException.
     */
    @SerializedName("remaining_answer_count")
    @Expose
    private Integer remaining_answer_count;
    /**
     * A String here, with "topic_id" and "topic_name" bound to camelCase fields while most other
     * fields in this class repeat the snake_case keys.
     */
    @SerializedName("topic_id")
    @Expose
    private String topicId;
    @SerializedName("topic_name")
    @Expose
    private String topicName;
    /**
     * The getter and setter drop the "is" prefix: getAnswerGivenByYou and setAnswerGivenByYou.
     */
    @SerializedName("is_answer_given_by_you")
    @Expose
    private Boolean isAnswerGivenByYou;

    public Boolean getAnswerGivenByYou() {
        return isAnswerGivenByYou;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public ArrayList<TopicQuestionAllAnswers> getAnswer_list() {
        return answer_list;
    }

    /**
     * Returns the same field as isFollowed_by; the two getters are interchangeable.
     */
    public boolean getFollowed_by() {
        return followed_by;
    }

    public Boolean getIs_question_marked_irrelevant() {
        return is_question_marked_irrelevant;
    }

    public Boolean getIs_question_reported_abused() {
        return is_question_reported_abused;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_asked_at() {
        return question_asked_at;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public Boolean getQuestion_marked_irrelevant_by_you() {
        return question_marked_irrelevant_by_you;
    }

    public Boolean getQuestion_reported_abused_by_you() {
        return question_reported_abused_by_you;
    }

    public String getQuestioned_by() {
        return questioned_by;
    }

    public String getQuestioned_by_profile() {
        return questioned_by_profile;
    }

    public Integer getRemaining_answer_count() {
        return remaining_answer_count;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public Boolean getisQuestionModifiable() {
        return isQuestionModifiable;
    }

    public boolean isFollowed_by() {
        return followed_by;
    }

    public void setAnswerGivenByYou(Boolean isAnswerGivenByYou) {
        this.isAnswerGivenByYou = isAnswerGivenByYou;
    }

    public void setAnswer_list(ArrayList<TopicQuestionAllAnswers> answer_list) {
        this.answer_list = answer_list;
    }

    public void setFollowed_by(boolean followed_by) {
        this.followed_by = followed_by;
    }

    public void setIs_question_marked_irrelevant(Boolean is_question_marked_irrelevant) {
        this.is_question_marked_irrelevant = is_question_marked_irrelevant;
    }

    public void setIs_question_reported_abused(Boolean is_question_reported_abused) {
        this.is_question_reported_abused = is_question_reported_abused;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestion_asked_at(String question_asked_at) {
        this.question_asked_at = question_asked_at;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setQuestion_marked_irrelevant_by_you(Boolean question_marked_irrelevant_by_you) {
        this.question_marked_irrelevant_by_you = question_marked_irrelevant_by_you;
    }

    public void setQuestion_reported_abused_by_you(Boolean question_reported_abused_by_you) {
        this.question_reported_abused_by_you = question_reported_abused_by_you;
    }

    public void setQuestioned_by(String questioned_by) {
        this.questioned_by = questioned_by;
    }

    public void setQuestioned_by_profile(String questioned_by_profile) {
        this.questioned_by_profile = questioned_by_profile;
    }

    public void setRemaining_answer_count(Integer remaining_answer_count) {
        this.remaining_answer_count = remaining_answer_count;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setisQuestionModifiable(Boolean isQuestionModifiable) {
        this.isQuestionModifiable = isQuestionModifiable;
    }
}
