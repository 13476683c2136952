/*
 * Two feedback click callbacks, each passing a Boolean value.
 */
package com.dortarel.chefbuddy.ui.interfaces;

public interface UserAppFeedbackListener {
    void userAppFeedbackOnClick(Boolean val);
    void userAppFeedbackOtherOnClick(Boolean val);
}
