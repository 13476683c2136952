/*
 * Holds one labelled group of answered-question entries. TopicQuestionsAnsweredResponse keeps a
 * list of these groups, so each item sits two levels down: first in the response data, then in a
 * group's collection.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicQuestionAnsweredData {

    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Null, not empty, when the group has no "collection" key, so callers check it before looping.
     */
    @SerializedName("collection")
    @Expose
    private ArrayList<TopicQuestionsAnswered> collection = null;

    public ArrayList<TopicQuestionsAnswered> getCollection() {
        return collection;
    }

    public String getLabel() {
        return label;
    }

    public void setCollection(ArrayList<TopicQuestionsAnswered> collection) {
        this.collection = collection;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
