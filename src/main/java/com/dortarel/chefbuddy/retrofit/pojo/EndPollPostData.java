/*
 * Fields for ending a poll, which Gson writes as endTime and isEndPromptSeen because keys come
 * from the field names, not from setEndPromptSeen.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class EndPollPostData {

    private String endTime;
    private boolean isEndPromptSeen;

    public String getEndTime() {
        return endTime;
    }

    public boolean isEndPromptSeen() {
        return isEndPromptSeen;
    }

    public void setEndPromptSeen(boolean endPromptSeen) {
        isEndPromptSeen = endPromptSeen;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
