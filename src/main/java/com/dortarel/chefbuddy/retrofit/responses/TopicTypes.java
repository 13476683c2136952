/*
 * Gson fills this class with one topic entry: its id, type, name, image URL and description, all
 * kept as strings. TopicTypesData carries a list of these under "metadata".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicTypes {

    /**
     * These field names repeat the snake_case keys, so the accessors carry underscores too
     * (getTopic_name, getImg_url). Any missing key leaves its field null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * "topic_type" is stored as received; nothing in this class checks it against a fixed set of
     * values.
     */
    @SerializedName("topic_type")
    @Expose
    private String topic_type;
    @SerializedName("topic_name")
    @Expose
    private String topic_name;
    @SerializedName("img_url")
    @Expose
    private String img_url;
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }
}
