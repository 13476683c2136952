/*
 * Holds one recent-question entry that Gson decodes using the @SerializedName keys. It also holds
 * two values, answer and answerId, that have no key and are filled in by callers through their
 * setters. Every field is a wrapper type, so any key missing from the payload leaves its field
 * null, and callers must check before unboxing. As a Parcelable, its writeToParcel and Parcel
 * constructor move a subset of the fields in one fixed order, and CREATOR is the hook Android uses
 * to rebuild an instance from a Parcel.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyRecentQuestions implements Parcelable {

    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The four answer flags and the two question flags are Boolean wrappers, so a missing key
     * yields null rather than false, and the getters return that null unchanged.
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
    @SerializedName("answer_count")
    @Expose
    private Integer answerCount;
    @SerializedName("topic_name")
    @Expose
    private String topicName;
    @SerializedName("questioned_by")
    @Expose
    private String questionedBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("question_asked_at")
    @Expose
    private String questionAskedAt;
    @SerializedName("questioned_by_profile")
    @Expose
    private String questionedByProfile;
    /**
     * The key has no is_ prefix while the field does; the key alone decides the mapping, so
     * renaming the field is harmless but changing the key is not.
     */
    @SerializedName("question_marked_irrelevant_by_you")
    @Expose
    private Boolean isQuestionMarkedIrrelevantByYou;
    @SerializedName("question_reported_abused_by_you")
    @Expose
    private Boolean isQuestionReportedAbusedByYou;
    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("topic_id")
    @Expose
    private Integer topicId;
    @SerializedName("topic_count")
    @Expose
    private Integer topicCount;

    // Not mapped from the response; set locally

    private String answer = null;
    /**
     * Like answer, answerId has no key annotation, starts null and holds whatever setAnswerId last
     * stored.
     */
    private String answerId = null;

    public String getAnswer() {
        return answer;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public String getAnswerId() {
        return answerId;
    }

    /**
     * Getter and setter names drop the field's is prefix, so getAnswerMarkedIrrelevant reads
     * isAnswerMarkedIrrelevant; the reported-abused and question flag pairs follow the same
     * pattern.
     */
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

    public String getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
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

    public Boolean getQuestionMarkedIrrelevantByYou() {
        return isQuestionMarkedIrrelevantByYou;
    }

    public Boolean getQuestionReportedAbusedByYou() {
        return isQuestionReportedAbusedByYou;
    }

    public String getQuestionedBy() {
        return questionedBy;
    }

    public String getQuestionedByProfile() {
        return questionedByProfile;
    }

    public Integer getTopicCount() {
        return topicCount;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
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

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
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

    public void setQuestionMarkedIrrelevantByYou(Boolean questionMarkedIrrelevantByYou) {
        isQuestionMarkedIrrelevantByYou = questionMarkedIrrelevantByYou;
    }

    public void setQuestionReportedAbusedByYou(Boolean questionReportedAbusedByYou) {
        isQuestionReportedAbusedByYou = questionReportedAbusedByYou;
    }

    public void setQuestionedBy(String questionedBy) {
        this.questionedBy = questionedBy;
    }

    public void setQuestionedByProfile(String questionedByProfile) {
        this.questionedByProfile = questionedByProfile;
    }

    public void setTopicCount(Integer topicCount) {
        this.topicCount = topicCount;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Writes eleven values in a fixed order that the Parcel constructor reads back by position.
     * Adding, removing or reordering a write here without the matching change there shifts every
     * later value into the wrong field. Fields not listed here, including the six flags,
     * questionedBy, answer and answerId, come back null on the rebuilt copy.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // writeValue is used for the Integer fields because it records a type tag and accepts
        // null, which writeInt cannot do; the strings go through writeString, which also accepts
        // null.
        parcel.writeValue(this.topicCount);
        parcel.writeValue(this.answerCount);
        parcel.writeString(this.topicName);
        parcel.writeValue(this.topicId);
        parcel.writeString(this.question);
        parcel.writeValue(this.questionId);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.name);
        parcel.writeString(this.profile);
        parcel.writeString(this.questionedByProfile);
        parcel.writeString(this.questionAskedAt);

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static field by name to unparcel the class; createFromParcel
     * delegates to the Parcel constructor, and newArray allocates typed arrays for parcelled
     * lists.
     */
    public static final Parcelable.Creator<BuddyRecentQuestions> CREATOR = new Parcelable.Creator<BuddyRecentQuestions>() {
        @Override
        public BuddyRecentQuestions createFromParcel(Parcel parcel) {
            return new BuddyRecentQuestions(parcel);
        }

        @Override
        public BuddyRecentQuestions[] newArray(int size) {
            return new BuddyRecentQuestions[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote. Each readValue result is cast to Integer,
     * and a null that was written comes back as null.
     */
    public BuddyRecentQuestions(Parcel parcel) {
        this.topicCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.answerCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.topicName = parcel.readString();
        this.topicId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.question = parcel.readString();
        this.questionId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.createdAt = parcel.readString();
        this.name = parcel.readString();
        this.profile = parcel.readString();
        this.questionedByProfile = parcel.readString();
        this.questionAskedAt = parcel.readString();
    }

    /**
     * No-argument constructor for building instances outside a parcel, either by Gson or by code
     * that fills the fields through setters.
     */
    public BuddyRecentQuestions() {

    }
}
