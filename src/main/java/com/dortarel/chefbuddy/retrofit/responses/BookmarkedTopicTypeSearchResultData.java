/*
 * Gson model pairing a label with the "collection" array of topic search entries; the accessors
 * pass the list through unchanged.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookmarkedTopicTypeSearchResultData {

    @SerializedName("label")
    @Expose
    private String label;

    /**
     * The Java field name differs from the JSON key "collection", and the annotation does the
     * mapping: renaming the field leaves parsing unchanged, while changing the string breaks it.
     * The list stays null unless the array is present.
     */
    @SerializedName("collection")
    @Expose
    private ArrayList<TopicsSearchListData> topicsSearchListDataArrayList = null;



    public BookmarkedTopicTypeSearchResultData() {

    }



    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<TopicsSearchListData> gettopicsSearchListDataArrayList() {
        return topicsSearchListDataArrayList;
    }

    public void settopicsSearchListDataArrayList(ArrayList<TopicsSearchListData> topicsSearchListDataArrayList) {
        this.topicsSearchListDataArrayList = topicsSearchListDataArrayList;
    }
}
