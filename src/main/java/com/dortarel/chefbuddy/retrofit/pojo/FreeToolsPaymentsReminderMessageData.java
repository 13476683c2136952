/*
 * Pairs a buyer id with the text of a payment reminder message.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPaymentsReminderMessageData
{
    /**
     * Boxed Integer, so it is null until set, unlike a primitive id.
     */
    private Integer buyerId;
    private String reminderMessage;

    public Integer getBuyerId() {
        return buyerId;
    }

    public String getReminderMessage() {
        return reminderMessage;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public void setReminderMessage(String reminderMessage) {
        this.reminderMessage = reminderMessage;
    }
}
