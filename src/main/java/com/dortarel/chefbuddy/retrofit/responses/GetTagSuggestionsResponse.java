/*
 * Reply with a success flag, a server message and a list of TagSuggestionData under "data".
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTagSuggestionsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the key is absent, so callers check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<TagSuggestionData> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TagSuggestionData> getData() {
        return data;
    }
}
