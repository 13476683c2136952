/*
 * Holds the single count Gson reads from "messageCount".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the unread enquiries count call.
 */
public class UnreadEnquiryCountResponse {

    /**
     * A primitive int, so a reply without "messageCount" leaves it at 0 rather than null.
     */
    @SerializedName("messageCount")
    @Expose
    private int messageCount;

    public int getMessageCount() {
        return messageCount;
    }
}
