/*
 * Decodes the polls key of the reply into one PollsDatum, so that value must be a JSON object
 * rather than an array.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EndPollResponse {

    @SerializedName("polls")
    @Expose
    private PollsDatum poll;

    public PollsDatum getPoll() {
        return poll;
    }

    public void setPoll(PollsDatum poll) {
        this.poll = poll;
    }
}
