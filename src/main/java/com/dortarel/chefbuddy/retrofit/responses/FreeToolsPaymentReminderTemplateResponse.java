/*
 * Reply carrying a FreeToolsPaymentReminderTemplateData payload.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsPaymentReminderTemplateResponse {

    /**
     * The JSON key is "data" although the field is named templateData; the annotation, not the
     * field name, decides what Gson reads.
     */
    @SerializedName("data")
    @Expose
    private FreeToolsPaymentReminderTemplateData templateData;

    public FreeToolsPaymentReminderTemplateData getTemplateData() {
        return templateData;
    }
}
