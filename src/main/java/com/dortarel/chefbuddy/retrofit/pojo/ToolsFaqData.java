/*
 * Models one FAQ topic from JSON: its type, id, topic, description and image, a list of questions,
 * and video data given both as one string and as a list of ToolsVideos. Being Serializable lets
 * the whole object, lists included, go through Java serialization. That works only if every
 * element type in those lists is Serializable too, which ToolsVideos is.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ToolsFaqData implements Serializable {

    @SerializedName("faqType")
    @Expose
    private String faqType;
    /**
     * Primitive int, so a missing "id" reads as 0 and cannot be told from a real id of zero.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("questions")
    @Expose
    private List<ToolsQuestion> toolsQuestions = null;
    @SerializedName("topic")
    @Expose
    private String topic;
    /**
     * Read independently of the "videos" list; nothing here keeps the two in step, so a body may
     * fill either, both or neither.
     */
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("videos")
    @Expose
    private List<ToolsVideos> videos;
    @SerializedName("image")
    @Expose
    private String image;

    public String getDescription() {
        return description;
    }

    public String getFaqType() {
        return faqType;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<ToolsQuestion> getToolsQuestions() {
        return toolsQuestions;
    }

    public String getTopic() {
        return topic;
    }

    public String getVideo() {
        return video;
    }

    public List<ToolsVideos> getVideos() {
        return videos;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFaqType(String faqType) {
        this.faqType = faqType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setToolsQuestions(List<ToolsQuestion> toolsQuestions) {
        this.toolsQuestions = toolsQuestions;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideos(List<ToolsVideos> videos) {
        this.videos = videos;
    }
}
