/*
 * Wraps a payment reminder template under the JSON key "paymentReminderMessageTemplate", so Gson
 * can unpack a response nested one level deep; the getter returns null when that key is absent.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPaymentReminderTemplateData {
    @SerializedName("paymentReminderMessageTemplate")
    @Expose
    private FreeToolsPaymentReminderTemplate freeToolsPaymentReminderTemplate;

    public FreeToolsPaymentReminderTemplate getFreeToolsPaymentReminderTemplate() {
        return freeToolsPaymentReminderTemplate;
    }

    public void setFreeToolsPaymentReminderTemplate(FreeToolsPaymentReminderTemplate freeToolsPaymentReminderTemplate) {
        this.freeToolsPaymentReminderTemplate = freeToolsPaymentReminderTemplate;
    }
}
