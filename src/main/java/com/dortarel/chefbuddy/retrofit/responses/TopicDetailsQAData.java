/*
 * Holds one question-and-answer entry that Gson decodes from a JSON object, with one field for
 * each key named in an @SerializedName annotation, and hands each value back through a plain
 * getter and setter pair. Every accessor reads or writes only its own field, so there is no
 * derived state and no call order to respect. Every field is a String or a boxed type, so a key
 * that is missing from the JSON, or sent as null, leaves its field null. Callers must null-check
 * an Integer or Boolean before unboxing it, or a NullPointerException follows. Identifiers and
 * timestamps are kept as raw strings and are never parsed here.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicDetailsQAData {

    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * answer_id is held as a String rather than a number, and Gson's String handling also accepts
     * a JSON number, so a key sent as 42 is stored as "42".
     */
    @SerializedName("answer_id")
    @Expose
    private String answer_id;
    @SerializedName("answered_at")
    @Expose
    private String answered_at;
    @SerializedName("answered_by")
    @Expose
    private String answered_by;
    @SerializedName("answered_by_profile")
    @Expose
    private String answered_by_profile;
    /**
     * Because expertise_rank is an Integer, it is null when the key is absent, not 0.
     */
    @SerializedName("expertise_rank")
    @Expose
    private Integer expertiseRank;
    @SerializedName("followed_by")
    @Expose
    private Boolean followed_by;
    /**
     * The key is_upvoted_by_you lands in the field isUpvotedByYou, whose accessors are
     * getUpvotedByYou and setUpvotedByYou, not the underscore style used by the neighbouring
     * flags.
     */
    @SerializedName("is_upvoted_by_you")
    @Expose
    private Boolean isUpvotedByYou;
    @SerializedName("is_answer_modifiable")
    @Expose
    private Boolean is_answer_modifiable;
    @SerializedName("is_question_marked_irrelevant")
    @Expose
    private Boolean is_question_marked_irrelevant;
    @SerializedName("is_question_modifiable")
    @Expose
    private Boolean is_question_modifiable;
    @SerializedName("is_question_reported_abused")
    @Expose
    private Boolean is_question_reported_abused;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * question_asked_at, like answered_at, is kept exactly as the text received; no date parsing
     * happens in this class.
     */
    @SerializedName("question_asked_at")
    @Expose
    private String question_asked_at;
    @SerializedName("question_id")
    @Expose
    private String question_id;
    @SerializedName("question_marked_irrelevant_by_you")
    @Expose
    private Boolean question_marked_irrelevant_by_you;
    @SerializedName("question_reported_abused_by_you")
    @Expose
    private Boolean question_reported_abused_by_you;
    @SerializedName("questioned_by")
    @Expose
    private String questioned_by;
    @SerializedName("questioned_by_profile")
    @Expose
    private String questioned_by_profile;
    /**
     * remaining_answer_count and upvotes_count are Integer, so a count of zero and a missing key
     * differ: the first gives 0, the second null.
     */
    @SerializedName("remaining_answer_count")
    @Expose
    private Integer remaining_answer_count;
    @SerializedName("upvotes_count")
    @Expose
    private Integer upvotes_count;

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public String getAnswered_at() {
        return answered_at;
    }

    public String getAnswered_by() {
        return answered_by;
    }

    public String getAnswered_by_profile() {
        return answered_by_profile;
    }

    public Integer getExpertiseRank() {
        return expertiseRank;
    }

    public Boolean getFollowed_by() {
        return followed_by;
    }

    public Boolean getIs_answer_modifiable() {
        return is_answer_modifiable;
    }

    public Boolean getIs_question_marked_irrelevant() {
        return is_question_marked_irrelevant;
    }

    public Boolean getIs_question_modifiable() {
        return is_question_modifiable;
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

    /**
     * Returns the value decoded from is_upvoted_by_you; the getter name drops the "is" prefix of
     * the field.
     */
    public Boolean getUpvotedByYou() {
        return isUpvotedByYou;
    }

    public Integer getUpvotes_count() {
        return upvotes_count;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setAnswered_at(String answered_at) {
        this.answered_at = answered_at;
    }

    public void setAnswered_by(String answered_by) {
        this.answered_by = answered_by;
    }

    public void setAnswered_by_profile(String answered_by_profile) {
        this.answered_by_profile = answered_by_profile;
    }

    public void setExpertiseRank(Integer expertiseRank) {
        this.expertiseRank = expertiseRank;
    }

    /**
     * Like every setter here, this overwrites the field with no validation, so null or any other
     * value is accepted as is.
     */
    public void setFollowed_by(Boolean followed_by) {
        this.followed_by = followed_by;
    }

    public void setIs_answer_modifiable(Boolean is_answer_modifiable) {
        this.is_answer_modifiable = is_answer_modifiable;
    }

    public void setIs_question_marked_irrelevant(Boolean is_question_marked_irrelevant) {
        this.is_question_marked_irrelevant = is_question_marked_irrelevant;
    }

    public void setIs_question_modifiable(Boolean is_question_modifiable) {
        this.is_question_modifiable = is_question_modifiable;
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

    /**
     * setUpvotedByYou and setUpvotes_count are independent: changing one never adjusts the other,
     * so code that toggles an upvote must update both itself.
     */
    public void setUpvotedByYou(Boolean isUpvotedByYou) {
        this.isUpvotedByYou = isUpvotedByYou;
    }

    public void setUpvotes_count(Integer upvotes_count) {
        this.upvotes_count = upvotes_count;
    }

}
