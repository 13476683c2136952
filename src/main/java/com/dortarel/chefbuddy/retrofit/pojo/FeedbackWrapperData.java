/*
 * Wraps one FeedbackSendData in a single feedback field, with a plain getter and setter and no
 * serialization annotations.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FeedbackWrapperData {
    private FeedbackSendData feedback;

    public FeedbackSendData getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackSendData feedback) {
        this.feedback = feedback;
    }
}
