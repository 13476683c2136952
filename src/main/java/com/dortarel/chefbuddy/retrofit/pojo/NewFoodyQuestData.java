/*
 * Carries a title, a description and a list of integer quest ids read from the JSON keys title,
 * description and quest_ids. It is Serializable, so it can be handed on as one object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewFoodyQuestData implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stays null when the quest_ids key is absent.
     */
    @SerializedName("quest_ids")
    @Expose
    private List<Integer> questIds = null;

    public String getDescription() {
        return description;
    }

    public List<Integer> getQuestIds() {
        return questIds;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuestIds(List<Integer> questIds) {
        this.questIds = questIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
