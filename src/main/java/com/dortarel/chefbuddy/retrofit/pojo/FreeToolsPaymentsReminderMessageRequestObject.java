/*
 * Wraps one FreeToolsPaymentsReminderMessageData under the field paymentReminderMessage, giving
 * the buyer id and text a named parent object.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

public class FreeToolsPaymentsReminderMessageRequestObject
{
    private FreeToolsPaymentsReminderMessageData paymentReminderMessage;

    public FreeToolsPaymentsReminderMessageData getPaymentReminderMessage() {
        return paymentReminderMessage;
    }

    public void setPaymentReminderMessage(FreeToolsPaymentsReminderMessageData paymentReminderMessage) {
        this.paymentReminderMessage = paymentReminderMessage;
    }

}
