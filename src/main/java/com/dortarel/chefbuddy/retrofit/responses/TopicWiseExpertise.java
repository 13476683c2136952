/*
 * Gson fills this class with one topic in a per-topic expertise list: points, rank and reply count
 * for the topic, its id, name and type name, a newness flag, a record id, and two banner image
 * fields. Fields use camelCase Java names bound to snake_case keys, so the key strings decide what
 * gets parsed. Every field is boxed or a String and stays null when its key is missing.
 * TopicWiseExpertiseResponse carries a flat list of these.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicWiseExpertise {

    /**
     * expertisePoint, expertiseRank and replyCount are all Integer and null when missing, so
     * unboxing any of them needs a check first.
     */
    @SerializedName("expertise_point")
    @Expose
    private Integer expertisePoint;
    /**
     * Two separate keys, "topic_banner_image" and "topic_banner_image_url", fill two fields. Each
     * getter returns only its own field, with no fallback to the other.
     */
    @SerializedName("topic_banner_image")
    @Expose
    private String topicBannerImage;
    /**
     * An Integer here, while TopicQuestionAllAnswersData and TopicQuestionFollowed keep "topic_id"
     * as a String.
     */
    @SerializedName("topic_id")
    @Expose
    private Integer topicId;
    @SerializedName("topic_name")
    @Expose
    private String topicName;
    @SerializedName("topic_type_name")
    @Expose
    private String topicTypeName;
    @SerializedName("expertise_rank")
    @Expose
    private Integer expertiseRank;
    @SerializedName("reply_count")
    @Expose
    private Integer replyCount;
    /**
     * The getter keeps the prefix (getIsTopicExpertNew), unlike TopicQuestionsAnswered, whose
     * getters drop it.
     */
    @SerializedName("is_topic_expert_new")
    @Expose
    private Boolean isTopicExpertNew;
    @SerializedName("fb_conversations_topic_expertise_points_id")
    @Expose
    private String fbConversationsTopicExpertisePointsId;
    @SerializedName("topic_banner_image_url")
    @Expose
    private String topicBannerImageUrl;

    public Integer getExpertisePoint() {
        return expertisePoint;
    }

    public Integer getExpertiseRank() {
        return expertiseRank;
    }

    public String getFbConversationsTopicExpertisePointsId() {
        return fbConversationsTopicExpertisePointsId;
    }

    public Boolean getIsTopicExpertNew() {
        return isTopicExpertNew;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public String getTopicBannerImage() {
        return topicBannerImage;
    }

    public String getTopicBannerImageUrl() {
        return topicBannerImageUrl;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setExpertisePoint(Integer expertisePoint) {
        this.expertisePoint = expertisePoint;
    }

    public void setExpertiseRank(Integer expertiseRank) {
        this.expertiseRank = expertiseRank;
    }

    public void setFbConversationsTopicExpertisePointsId(String fbConversationsTopicExpertisePointsId) {
        this.fbConversationsTopicExpertisePointsId = fbConversationsTopicExpertisePointsId;
    }

    public void setIsTopicExpertNew(Boolean isTopicExpertNew) {
        this.isTopicExpertNew = isTopicExpertNew;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public void setTopicBannerImage(String topicBannerImage) {
        this.topicBannerImage = topicBannerImage;
    }

    public void setTopicBannerImageUrl(String topicBannerImageUrl) {
        this.topicBannerImageUrl = topicBannerImageUrl;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

}
