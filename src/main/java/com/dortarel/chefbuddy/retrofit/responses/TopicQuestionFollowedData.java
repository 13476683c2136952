/*
 * Holds one labelled group of followed questions. TopicQuestionFollowedResponse keeps a list of
 * these groups, each with its own label and its own collection of TopicQuestionFollowed.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicQuestionFollowedData {

    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Stays null if the group has no "collection" key, so callers check it before looping.
     */
    @SerializedName("collection")
    @Expose
    private ArrayList<TopicQuestionFollowed> collection = null;

    public ArrayList<TopicQuestionFollowed> getCollection() {
        return collection;
    }

    public String getLabel() {
        return label;
    }

    public void setCollection(ArrayList<TopicQuestionFollowed> collection) {
        this.collection = collection;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
