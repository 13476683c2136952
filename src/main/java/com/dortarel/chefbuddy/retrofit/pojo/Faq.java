/*
 * Maps one FAQ topic; only the topic has a setter, and the rest is read-only once Gson fills it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One help FAQ topic with its questions. Serializable, as its HelpData is.
 */
public class Faq implements Serializable {

    @SerializedName("topic")
    @Expose
    private String topic;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Java serialization of a Faq also writes each Question in this list, so Question must stay
     * Serializable or writing fails with NotSerializableException.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questions;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
