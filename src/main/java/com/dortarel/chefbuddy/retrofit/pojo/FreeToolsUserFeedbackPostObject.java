/*
 * Nests one FreeToolsUserFeedbackPostData under the appFeedback field, so the feedback sits inside
 * an outer object rather than at the top level.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsUserFeedbackPostObject {

    private FreeToolsUserFeedbackPostData appFeedback;

    public FreeToolsUserFeedbackPostData getAppFeedback() {
        return appFeedback;
    }

    public void setAppFeedback(FreeToolsUserFeedbackPostData appFeedback) {
        this.appFeedback = appFeedback;
    }
}
