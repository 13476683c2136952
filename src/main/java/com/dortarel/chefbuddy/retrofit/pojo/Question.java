/*
 * Models one question decoded from JSON with its id, text, image, topic id, timestamps and answer
 * list. Serializable lets a Question travel as serialized data. Java serialization then also
 * writes the image value and the answers list, so those must hold serializable objects too.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("image")
    @Expose
    private Object image;
    @SerializedName("topic_id")
    @Expose
    private Integer topicId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("answers")
    @Expose
    private List<Answer> answers = null;

    public List<Answer> getAnswers() {
        return answers;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public Object getImage() {
        return image;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
