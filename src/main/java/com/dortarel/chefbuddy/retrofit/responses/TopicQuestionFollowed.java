/*
 * Gson fills this class with one followed question: the topic id and name, the question id and
 * text, when it was followed, a count of answers since last seen, and a banner image URL. Every
 * field is boxed or a String, so any key missing from the JSON leaves its field null. Instances
 * arrive inside the collection of a TopicQuestionFollowedData group.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicQuestionFollowed {

    @SerializedName("topic_id")
    @Expose
    private String topicId;
    @SerializedName("topic_name")
    @Expose
    private String topicName;
    /**
     * An Integer here, while TopicQuestionAllAnswersData and TopicQuestionsAnswered keep
     * "question_id" as a String. A non-numeric value makes Gson throw during parsing, and changing
     * the type changes what callers receive.
     */
    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Kept as the raw string from the reply; nothing in this class parses it into a date.
     */
    @SerializedName("followed_at")
    @Expose
    private String followedAt;
    /**
     * Null when the key is absent, so unboxing it for display or comparison without a check throws
     * NullPointerException.
     */
    @SerializedName("answer_count_since_last_seen")
    @Expose
    private Integer answerCountSinceLastSeen;
    @SerializedName("topic_banner_image_url")
    @Expose
    private String topicBannerImageUrl;

    public Integer getAnswerCountSinceLastSeen() {
        return answerCountSinceLastSeen;
    }

    public String getFollowedAt() {
        return followedAt;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public String getTopicBannerImageUrl() {
        return topicBannerImageUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setAnswerCountSinceLastSeen(Integer answerCountSinceLastSeen) {
        this.answerCountSinceLastSeen = answerCountSinceLastSeen;
    }

    public void setFollowedAt(String followedAt) {
        this.followedAt = followedAt;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setTopicBannerImageUrl(String topicBannerImageUrl) {
        this.topicBannerImageUrl = topicBannerImageUrl;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
