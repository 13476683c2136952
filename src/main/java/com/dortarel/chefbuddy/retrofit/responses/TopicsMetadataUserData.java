/*
 * Gson fills this class with one item holding a title, an image URL, a total, a new-unseen count,
 * and action and entity strings, all kept as received.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicsMetadataUserData {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * "img_url" lands in imageUrl, so the accessors are getImageUrl and setImageUrl, while
     * TopicTypes uses getImg_url for the same key.
     */
    @SerializedName("img_url")
    @Expose
    private String imageUrl;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Snake_case field with accessors getNew_unseen and setNew_unseen. Both counts are Integer and
     * null when absent, so unboxing them needs a check.
     */
    @SerializedName("new_unseen")
    @Expose
    private Integer new_unseen;
    /**
     * Both action and entity are plain strings; nothing here checks them against a fixed set of
     * values.
     */
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("entity")
    @Expose
    private String entity;

    public String getAction() {
        return action;
    }

    public String getEntity() {
        return entity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getNew_unseen() {
        return new_unseen;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotal() {
        return total;
    }


    public void setAction(String action) {
        this.action = action;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNew_unseen(Integer new_unseen) {
        this.new_unseen = new_unseen;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
