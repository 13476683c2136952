/*
 * Holds only the reminderMessage text of a payment reminder template, as Gson reads it from JSON;
 * it stays null if the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPaymentReminderTemplate {
    @SerializedName("reminderMessage")
    @Expose
    private String reminderMessage;

    public String getReminderMessage() {
        return reminderMessage;
    }

    public void setReminderMessage(String reminderMessage) {
        this.reminderMessage = reminderMessage;
    }
}
