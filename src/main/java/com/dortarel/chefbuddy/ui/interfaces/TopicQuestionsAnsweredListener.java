/*
 * Five click callbacks, for reply, upvote, share, options and notify me, each given the question
 * as an untyped Object.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface TopicQuestionsAnsweredListener {
    void replyClicked(Object questionObject);
    void upvoteClicked(Object questionObject);
    void shareClicked(Object questionObject);
    void optionsClicked(Object questionObject);
    void notifyMeClicked(Object questionObject);
}
