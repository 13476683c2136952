/*
 * Holds one question together with its answers, the asker, the expert and topic details, all
 * filled by Gson from the annotated keys. Numeric keys are primitive ints that stay 0 when
 * missing, while strings and the answers list stay null. The getters and setters only read and
 * replace fields; nothing here keeps the list, the ranks or the topic fields consistent with one
 * another.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedData {

    /**
     * The explicit null matches the default; a response with no answers key, or answers set to
     * null, leaves this null rather than an empty list, while an empty JSON array gives an empty
     * list, so iterate only after a null check.
     */
    @SerializedName("answers")
    @Expose
    private List<FeedAnswer> feedAnswers = null;
    @SerializedName("asked_by")
    @Expose
    private int askedBy;
    @SerializedName("asked_by_name")
    @Expose
    private String askedByName;
    @SerializedName("asked_by_profile")
    @Expose
    private String askedByProfile;
    @SerializedName("expert_name")
    @Expose
    private String expertName;
    @SerializedName("expert_profile")
    @Expose
    private String expertProfile;
    @SerializedName("expert_user_id")
    @Expose
    private int expertUserId;
    @SerializedName("fb_conversations_topic_question_id")
    @Expose
    private int fbConversationsTopicQuestionId;
    /**
     * Both ranks are primitive ints that stay 0 when absent, so a missing rank cannot be told
     * apart from a real value of 0.
     */
    @SerializedName("from_rank")
    @Expose
    private int fromRank;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("to_rank")
    @Expose
    private int toRank;
    /**
     * topic, topic_id and topic_name are separate keys; the class does not tie them together or
     * check that they agree.
     */
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("topic_id")
    @Expose
    private int topicId;
    @SerializedName("topic_name")
    @Expose
    private String topicName;
    @SerializedName("topic_type")
    @Expose
    private String topicType;

    public int getAskedBy() {
        return askedBy;
    }

    public String getAskedByName() {
        return askedByName;
    }

    public String getAskedByProfile() {
        return askedByProfile;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getExpertProfile() {
        return expertProfile;
    }

    public int getExpertUserId() {
        return expertUserId;
    }

    public int getFbConversationsTopicQuestionId() {
        return fbConversationsTopicQuestionId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object's answers.
     */
    public List<FeedAnswer> getFeedAnswers() {
        return feedAnswers;
    }

    public int getFromRank() {
        return fromRank;
    }

    public String getQuestion() {
        return question;
    }

    public int getToRank() {
        return toRank;
    }

    public String getTopic() {
        return topic;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setAskedBy(int askedBy) {
        this.askedBy = askedBy;
    }

    public void setAskedByName(String askedByName) {
        this.askedByName = askedByName;
    }

    public void setAskedByProfile(String askedByProfile) {
        this.askedByProfile = askedByProfile;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setExpertProfile(String expertProfile) {
        this.expertProfile = expertProfile;
    }

    public void setExpertUserId(int expertUserId) {
        this.expertUserId = expertUserId;
    }

    public void setFbConversationsTopicQuestionId(int fbConversationsTopicQuestionId) {
        this.fbConversationsTopicQuestionId = fbConversationsTopicQuestionId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here too.
     */
    public void setFeedAnswers(List<FeedAnswer> feedAnswers) {
        this.feedAnswers = feedAnswers;
    }

    public void setFromRank(int fromRank) {
        this.fromRank = fromRank;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setToRank(int toRank) {
        this.toRank = toRank;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }
}
