package com.dortarel.chefbuddy.retrofit.pojo;

public class PostPollWrapperData {
    private PostPollData poll;

    /**
     * No args constructor for use in serialization
     *
     */
    public PostPollWrapperData() {
    }

    public PostPollData getPoll() {
        return poll;
    }

    public void setPoll(PostPollData poll) {
        this.poll = poll;
    }

}
