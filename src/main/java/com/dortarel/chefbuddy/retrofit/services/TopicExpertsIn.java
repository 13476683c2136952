/*
 * Carries one question record about a topic, with who asked it and when, as nine string fields
 * that Gson fills from snake_case JSON keys. The object can pass between Android components as a
 * Parcelable, where writeToParcel and the Parcel constructor must handle the fields in the same
 * order. It also implements Serializable for plain Java serialization. The getters and setters
 * only read and write the fields, and no value is checked or converted.
 */
package com.dortarel.chefbuddy.retrofit.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicExpertsIn implements Parcelable,Serializable {

    @SerializedName("topic_name")
    @Expose
    private String topicName;
    @SerializedName("topic_id")
    @Expose
    private String topicId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("questioned_by")
    @Expose
    private String questioned_by;
    @SerializedName("questioned_by_id")
    @Expose
    private String questioned_by_id;
    @SerializedName("questioned_by_profile")
    @Expose
    private String questioned_by_profile;
    @SerializedName("question_asked_at")
    @Expose
    private String question_asked_at;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Leaves every field null. Gson uses a no-argument constructor like this one when it is
     * present, and callers that use the setters also start from here.
     */
    public TopicExpertsIn() {

    }


    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one place and not the other shifts every later value into the wrong
     * field. Null strings survive the round trip, because readString returns null for a string
     * that was written as null.
     */
    public TopicExpertsIn(Parcel in) {
        topicName = in.readString();
        topicId = in.readString();
        question = in.readString();
        questionId = in.readString();
        questioned_by = in.readString();
        questioned_by_id = in.readString();
        questioned_by_profile = in.readString();
        question_asked_at = in.readString();
        createdAt = in.readString();
    }

    /**
     * Android finds this field by name to rebuild objects from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<TopicExpertsIn> CREATOR = new Creator<TopicExpertsIn>() {
        @Override
        public TopicExpertsIn createFromParcel(Parcel in) {
            return new TopicExpertsIn(in);
        }

        @Override
        public TopicExpertsIn[] newArray(int size) {
            return new TopicExpertsIn[size];
        }
    };

    public String getCreatedAt() {
        return createdAt;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion_asked_at() {
        return question_asked_at;
    }

    public String getQuestioned_by() {
        return questioned_by;
    }

    public String getQuestioned_by_id() {
        return questioned_by_id;
    }

    public String getQuestioned_by_profile() {
        return questioned_by_profile;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestion_asked_at(String question_asked_at) {
        this.question_asked_at = question_asked_at;
    }

    public void setQuestioned_by(String questioned_by) {
        this.questioned_by = questioned_by;
    }

    public void setQuestioned_by_id(String questioned_by_id) {
        this.questioned_by_id = questioned_by_id;
    }

    public void setQuestioned_by_profile(String questioned_by_profile) {
        this.questioned_by_profile = questioned_by_profile;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Zero means the parcel holds no file descriptors, which is true here since only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicName);
        dest.writeString(topicId);
        dest.writeString(question);
        dest.writeString(questionId);
        dest.writeString(questioned_by);
        dest.writeString(questioned_by_id);
        dest.writeString(questioned_by_profile);
        dest.writeString(question_asked_at);
        dest.writeString(createdAt);
    }
}
