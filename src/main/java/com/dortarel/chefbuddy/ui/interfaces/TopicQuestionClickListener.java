/*
 * Single no-argument callback for a notify-me click.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface TopicQuestionClickListener {
    void onNotifyMeClicked();
}
