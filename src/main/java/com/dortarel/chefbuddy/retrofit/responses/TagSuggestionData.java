/*
 * Holds one id and tag-name pair mapped from "id" and "tag_name"; both are strings and null when
 * their keys are absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagSuggestionData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }
}
