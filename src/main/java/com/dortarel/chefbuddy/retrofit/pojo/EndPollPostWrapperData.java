/*
 * Nests the end-poll fields under a JSON key named poll.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EndPollPostWrapperData {

    private EndPollPostData poll;

    public EndPollPostData getPoll() {
        return poll;
    }

    public void setPoll(EndPollPostData poll) {
        this.poll = poll;
    }
}
