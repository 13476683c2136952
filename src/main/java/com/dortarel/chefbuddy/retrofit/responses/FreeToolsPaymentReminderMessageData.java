/*
 * Wraps a single payment reminder under the JSON key "paymentReminderMessage", so Gson can unpack
 * a response that nests the reminder one level down; the getter returns null when the key is
 * absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPaymentReminderMessageData {
    @SerializedName("paymentReminderMessage")
    @Expose
    private FreeToolsPaymentReminderMessage freeToolsPaymentReminderMessage;

    public FreeToolsPaymentReminderMessage getFreeToolsPaymentReminderMessage() {
        return freeToolsPaymentReminderMessage;
    }

    public void setFreeToolsPaymentReminderMessage(FreeToolsPaymentReminderMessage freeToolsPaymentReminderMessage) {
        this.freeToolsPaymentReminderMessage = freeToolsPaymentReminderMessage;
    }
}
