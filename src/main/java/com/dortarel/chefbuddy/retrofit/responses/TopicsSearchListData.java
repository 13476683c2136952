/*
 * Gson model for one topic row in a search result list, carried inside TopicsSearchListResponse.
 * Several accessor names differ from both the field and the JSON key, so callers must go by the
 * mapping in the annotations.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicsSearchListData {

    /**
     * The JSON key is plural ("discussion_counts") while the field is singular, and a rename must
     * keep the key exact or the count silently stays null.
     */
    @Expose
    @SerializedName("discussion_counts")
    private Integer discussion_count;
    @Expose
    @SerializedName("experts_count")
    private Integer expert_count;
    @Expose
    @SerializedName("topic_id")
    private String topic_id;
    @Expose
    @SerializedName("topic_banner_image_url")
    private String topic_banner_image_url;
    /**
     * Held as an Integer flag rather than a boolean, so callers compare its numeric value and must
     * guard against null before unboxing.
     */
    @Expose
    @SerializedName("is_bookmarked")
    private Integer is_bookmarked;
    @Expose
    @SerializedName("reply_count")
    private Integer reply_count;
    @Expose
    @SerializedName("topic_name")
    private String topic_name;
    @Expose
    @SerializedName("topic_type_id")
    private String topic_type_id;
    @Expose
    @SerializedName("topic_type_name")
    private String topic_type_name;

    public Integer getDiscussion_count() {
        return discussion_count;
    }

    public Integer getExpert_count() {
        return expert_count;
    }

    /**
     * Returns topic_id under a shorter name, and setId writes the same field.
     */
    public String getId() {
        return topic_id;
    }

    /**
     * Returns the banner image URL stored from "topic_banner_image_url".
     */
    public String getImg_url() {
        return topic_banner_image_url;
    }

    public Integer getIs_bookmarked() {
        return is_bookmarked;
    }

    public Integer getReply_count() {
        return reply_count;
    }

    /**
     * Returns topic_name, and setTopic writes the same field.
     */
    public String getTopic() {
        return topic_name;
    }

    public String getTopic_type_id() {
        return topic_type_id;
    }

    public String getTopic_type_name() {
        return topic_type_name;
    }

    public void setDiscussion_count(Integer discussion_count) {
        this.discussion_count = discussion_count;
    }

    public void setExpert_count(Integer expert_count) {
        this.expert_count = expert_count;
    }

    public void setId(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setImg_url(String topic_banner_image_url) {
        this.topic_banner_image_url = topic_banner_image_url;
    }

    public void setIs_bookmarked(Integer is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    public void setReply_count(Integer reply_count) {
        this.reply_count = reply_count;
    }

    public void setTopic(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_type_id(String topic_type_id) {
        this.topic_type_id = topic_type_id;
    }

    public void setTopic_type_name(String topic_type_name) {
        this.topic_type_name = topic_type_name;
    }
}
