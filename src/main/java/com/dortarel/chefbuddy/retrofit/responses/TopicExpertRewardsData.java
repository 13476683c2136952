/*
 * Groups two JSON arrays under one object: fb_discussion is decoded into FbDiscussionsMetadata
 * elements and frequently_asked_questions into FbDiscussionsFrequentlyAskedQuestion elements. The
 * two lists are independent, and either is null when its key is absent. Each getter returns the
 * stored list itself, so edits made through it change this object.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicExpertRewardsData {

    @SerializedName("fb_discussion")
    @Expose
    private ArrayList<FbDiscussionsMetadata> fbDiscussion = null;
    @SerializedName("frequently_asked_questions")
    @Expose
    private ArrayList<FbDiscussionsFrequentlyAskedQuestion> frequentlyAskedQuestions = null;

    public ArrayList<FbDiscussionsMetadata> getFbDiscussion() {
        return fbDiscussion;
    }

    public ArrayList<FbDiscussionsFrequentlyAskedQuestion> getFrequentlyAskedQuestions() {
        return frequentlyAskedQuestions;
    }

    public void setFbDiscussion(ArrayList<FbDiscussionsMetadata> fbDiscussion) {
        this.fbDiscussion = fbDiscussion;
    }

    public void setFrequentlyAskedQuestions(ArrayList<FbDiscussionsFrequentlyAskedQuestion> frequentlyAskedQuestions) {
        this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    }

}
