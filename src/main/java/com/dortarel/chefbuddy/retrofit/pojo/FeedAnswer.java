/*
 * Holds one answer from a question's answers array, mapped by Gson from the annotated keys. Unlike
 * Feed, the numeric keys are primitive ints, so a missing or null key leaves 0, and a value that
 * cannot be read as an integer makes Gson fail the parse.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedAnswer {

    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answered_by")
    @Expose
    private int answeredBy;
    @SerializedName("answered_by_name")
    @Expose
    private String answeredByName;
    @SerializedName("answered_by_profile")
    @Expose
    private String answeredByProfile;
    /**
     * A zero here may mean the key was absent, since a primitive int has no null state.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Read as an int, not a boolean, so a JSON true or false under is_upvoted makes the parse
     * fail.
     */
    @SerializedName("is_upvoted")
    @Expose
    private int isUpVoted;
    @SerializedName("upvotes_count")
    @Expose
    private int upvotesCount;

    public String getAnswer() {
        return answer;
    }

    public int getAnsweredBy() {
        return answeredBy;
    }

    public String getAnsweredByName() {
        return answeredByName;
    }

    public String getAnsweredByProfile() {
        return answeredByProfile;
    }

    public int getId() {
        return id;
    }

    public int getIsUpVoted() {
        return isUpVoted;
    }

    public int getUpvotesCount() {
        return upvotesCount;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnsweredBy(int answeredBy) {
        this.answeredBy = answeredBy;
    }

    public void setAnsweredByName(String answeredByName) {
        this.answeredByName = answeredByName;
    }

    public void setAnsweredByProfile(String answeredByProfile) {
        this.answeredByProfile = answeredByProfile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUpVoted(int isUpVoted) {
        this.isUpVoted = isUpVoted;
    }

    public void setUpvotesCount(int upvotesCount) {
        this.upvotesCount = upvotesCount;
    }
}
