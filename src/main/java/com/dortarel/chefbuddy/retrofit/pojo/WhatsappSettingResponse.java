/*
 * Top-level Gson envelope for WhatsApp settings, holding the WhatsappSetting payload under data
 * and a success flag. success is a primitive, so a reply without that key reads as false.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WhatsappSettingResponse {

    @SerializedName("data")
    @Expose
    private WhatsappSetting data;
    @SerializedName("success")
    @Expose
    private boolean success;

    public WhatsappSetting getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(WhatsappSetting data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
