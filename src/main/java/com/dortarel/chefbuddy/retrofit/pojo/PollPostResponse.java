/*
 * Unwraps a JSON body whose poll key holds one PollsDatum; poll stays null when that key is
 * absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollPostResponse {

    @SerializedName("poll")
    @Expose
    private PollsDatum poll;

    public PollsDatum getPoll() {
        return poll;
    }

    public void setPoll(PollsDatum poll) {
        this.poll = poll;
    }

}
