/*
 * Holds the detail view of a topic as Gson maps it from JSON: its name, type, bookmark state,
 * banner, image links, dish tags and a list of TopicDetailsExperts. Several fields have names that
 * differ from their JSON keys, so the @SerializedName values, not the field names, decide what
 * gets filled.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicDetailsData {
    /**
     * Filled from is_bookmarked_by_you, not from a key named is_bookmarked.
     */
    @SerializedName("is_bookmarked_by_you")
    @Expose
    private Boolean is_bookmarked;
    @SerializedName("topic_name")
    @Expose
    private String topic;
    @SerializedName("topic_type_name")
    @Expose
    private String topicTypeName;
    /**
     * The topic_id key lands in a field named id, just as topic_name lands in topic.
     */
    @SerializedName("topic_id")
    @Expose
    private String id;
    @SerializedName("is_bookmarked_pns_subscribed")
    @Expose
    private Boolean isBookmarkedPnsSubscribed;
    /**
     * Sent by the server separately from experts, so it need not equal the size of that list.
     */
    @SerializedName("experts_count")
    @Expose
    private Integer expert_count;
    /**
     * Lists stay null when their keys are absent, so iterating over them needs a null check.
     */
    @SerializedName("dish_tags")
    @Expose
    private ArrayList<String> dish_tags;
    @SerializedName("banner")
    @Expose
    private String bannerUrl;
    @SerializedName("topic_images")
    @Expose
    private ArrayList<String> images;
    @SerializedName("expert_details")
    @Expose
    private ArrayList<TopicDetailsExperts> experts;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public Boolean getBookmarkedPnsSubscribed() {
        return isBookmarkedPnsSubscribed;
    }

    public ArrayList<String> getDish_tags() {
        return dish_tags;
    }

    public Integer getExpert_count() {
        return expert_count;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this object.
     */
    public ArrayList<TopicDetailsExperts> getExperts() {
        return experts;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public Boolean getIs_bookmarked() {
        return is_bookmarked;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * Assigns the field without "this." because the parameter name differs from
     * isBookmarkedPnsSubscribed.
     */
    public void setBookmarkedPnsSubscribed(Boolean bookmarkedPnsSubscribed) {
        isBookmarkedPnsSubscribed = bookmarkedPnsSubscribed;
    }

    public void setDish_tags(ArrayList<String> dish_tags) {
        this.dish_tags = dish_tags;
    }

    public void setExpert_count(Integer expert_count) {
        this.expert_count = expert_count;
    }

    public void setExperts(ArrayList<TopicDetailsExperts> experts) {
        this.experts = experts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setIs_bookmarked(Boolean is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }
}
