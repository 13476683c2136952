/*
 * Holds one payment reminder as Gson reads it from JSON: its own id, the buyerId it belongs to,
 * and the reminderMessage text. All three are boxed or strings, so any key absent from the
 * response leaves its field null.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPaymentReminderMessage {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("buyerId")
    @Expose
    private Integer buyerId;

    @SerializedName("reminderMessage")
    @Expose
    private String reminderMessage;

    public Integer getBuyerId() {
        return buyerId;
    }

    public Integer getId() {
        return id;
    }

    public String getReminderMessage() {
        return reminderMessage;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setReminderMessage(String reminderMessage) {
        this.reminderMessage = reminderMessage;
    }
}
