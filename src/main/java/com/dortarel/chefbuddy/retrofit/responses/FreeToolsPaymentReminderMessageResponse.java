/*
 * Reply carrying a FreeToolsPaymentReminderMessageData payload under "data", its only mapped key;
 * Gson ignores any other keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPaymentReminderMessageResponse {

    @SerializedName("data")
    @Expose
    private FreeToolsPaymentReminderMessageData data;

    public FreeToolsPaymentReminderMessageData getData() {
        return data;
    }
}
