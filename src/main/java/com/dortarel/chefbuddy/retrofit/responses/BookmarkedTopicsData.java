/*
 * Gson model for one topic type in the bookmarked list: its id and name, a view-all flag, a
 * bookmark count and the topics of that type. Each accessor reads or writes a single field with no
 * checks, so this class does not keep the count and the topics list in step.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookmarkedTopicsData {

    @SerializedName("topic_type_id")
    @Expose
    private Integer topicTypeId;
    @SerializedName("topic_type_name")
    @Expose
    private String topicTypeName;
    /**
     * Boolean wrapper, so a missing "is_view_all" leaves null, and using getIsViewAll() directly
     * in an if would then throw a NullPointerException.
     */
    @SerializedName("is_view_all")
    @Expose
    private Boolean isViewAll;
    @SerializedName("bookmarked_topic_counts")
    @Expose
    private Integer bookmarkedTopicCounts;
    /**
     * Starts null and stays null unless the JSON has a "topics" array.
     */
    @SerializedName("topics")
    @Expose
    private ArrayList<TopicsSearchListData> topics = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public BookmarkedTopicsData() {
    }

    public Integer getBookmarkedTopicCounts() {
        return bookmarkedTopicCounts;
    }

    public Boolean getIsViewAll() {
        return isViewAll;
    }

    public Integer getTopicTypeId() {
        return topicTypeId;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public ArrayList<TopicsSearchListData> getTopics() {
        return topics;
    }

    public void setBookmarkedTopicCounts(Integer bookmarkedTopicCounts) {
        this.bookmarkedTopicCounts = bookmarkedTopicCounts;
    }

    public void setIsViewAll(Boolean isViewAll) {
        this.isViewAll = isViewAll;
    }

    public void setTopicTypeId(Integer topicTypeId) {
        this.topicTypeId = topicTypeId;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public void setTopics(ArrayList<TopicsSearchListData> topics) {
        this.topics = topics;
    }

}
