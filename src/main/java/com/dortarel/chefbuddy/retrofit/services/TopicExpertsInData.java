/*
 * Holds the data part of the topics-experts-in reply, with a topic count and a list of question
 * entries, both filled by Gson from JSON.
 */
package com.dortarel.chefbuddy.retrofit.services;

import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicExpertsInData {

    /**
     * Boxed Integer, so a missing key stays null. Unboxing it into an int without a null check
     * throws NullPointerException.
     */
    @SerializedName("expertise_topic_count")
    @Expose
    private Integer expertiseTopicCount;
    @SerializedName("questions")
    @Expose
    private ArrayList<BuddyRecentQuestions> questions = null;

    public Integer getExpertiseTopicCount() {
        return expertiseTopicCount;
    }

    public ArrayList<BuddyRecentQuestions> getQuestions() {
        return questions;
    }

    public void setExpertiseTopicCount(Integer expertiseTopicCount) {
        this.expertiseTopicCount = expertiseTopicCount;
    }

    public void setQuestions(ArrayList<BuddyRecentQuestions> questions) {
        this.questions = questions;
    }

}
