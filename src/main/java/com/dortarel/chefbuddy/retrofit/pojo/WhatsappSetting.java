/*
 * Wraps the whatsappOptIns array from a settings reply. The list is null when that key is absent,
 * because Gson leaves unmatched fields untouched.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhatsappSetting {

    @SerializedName("whatsappOptIns")
    @Expose
    private List<WhatsappOptInData> whatsappOptIns;

    public List<WhatsappOptInData> getWhatsappOptIns() {
        return whatsappOptIns;
    }

    public void setWhatsappOptIns(List<WhatsappOptInData> whatsappOptIns) {
        this.whatsappOptIns = whatsappOptIns;
    }
}
