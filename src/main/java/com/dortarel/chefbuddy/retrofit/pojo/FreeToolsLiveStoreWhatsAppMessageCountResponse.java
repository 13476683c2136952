/*
 * Holds the single number returned under the JSON key whatsappMessageCount; Gson leaves it null
 * when the key is missing.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStoreWhatsAppMessageCountResponse {
    /**
     * The JSON key spells whatsapp in lower case, so the annotation, not the field name, is what
     * matches it.
     */
    @SerializedName("whatsappMessageCount")
    @Expose
    private Integer whatsAppMessageCount;

    public Integer getWhatsAppMessageCount() {
        return whatsAppMessageCount;
    }

    public void setWhatsAppMessageCount(Integer whatsAppMessageCount) {
        this.whatsAppMessageCount = whatsAppMessageCount;
    }
}
