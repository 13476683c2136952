/*
 * Single callback passing a suggested question as a string.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface TopicQuestionSuggestionListener {
    void suggestion(String question);
}
