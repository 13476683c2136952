/*
 * Wraps the data object of the recent-questions response; Gson fills two counters and the
 * questions list, decoding each element as a BuddyRecentQuestions.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuddyRecentQuestionsData {

    @SerializedName("all_topic_count")
    @Expose
    private Integer allTopicCount;
    /**
     * Null, not empty, when the questions key is absent, so callers iterating getQuestions must
     * check for null first.
     */
    @SerializedName("questions")
    @Expose
    private ArrayList<BuddyRecentQuestions> questions;
    @SerializedName("new_discussion_happening_count")
    @Expose
    private Integer newDiscussionHappeningCount;



    public Integer getAllTopicCount() {
        return allTopicCount;
    }

    public Integer getNewDiscussionHappeningCount() {
        return newDiscussionHappeningCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public ArrayList<BuddyRecentQuestions> getQuestions() {
        return questions;
    }

    public void setAllTopicCount(Integer allTopicCount) {
        this.allTopicCount = allTopicCount;
    }

    public void setNewDiscussionHappeningCount(Integer newDiscussionHappeningCount) {
        this.newDiscussionHappeningCount = newDiscussionHappeningCount;
    }

    public void setQuestions(ArrayList<BuddyRecentQuestions> questions) {
        this.questions = questions;
    }
}
