/*
 * Describes one trending topic as sent in JSON: a numeric id, image URL, bookmark flag, topic
 * text, name, type and an engagement count. Because it implements Serializable, Java serialization
 * can carry it, and every field type here, int or String, is itself serializable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DishtionaryTrendingTopic implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("img_url")
    @Expose
    private String imageUrl;
    @SerializedName("is_bookmarked")
    @Expose
    private int isBookmarked;
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("topic_name")
    @Expose
    private String topicName;
    @SerializedName("topic_type")
    @Expose
    private String topicType;
    @SerializedName("users_engaged")
    @Expose
    private int usersEngaged;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsBookmarked() {
        return isBookmarked;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicType() {
        return topicType;
    }

    public int getUsersEngaged() {
        return usersEngaged;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsBookmarked(int isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setUsersEngaged(int usersEngaged) {
        this.usersEngaged = usersEngaged;
    }
}
