/*
 * Gson model of a response envelope with a message, a success flag and a "data" object read into
 * HelpData, marked Serializable as well.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuddyHelpTutorialData implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Default Java serialization writes this field too, so serializing an instance with a non-null
     * helpData throws NotSerializableException unless HelpData is Serializable.
     */
    @SerializedName("data")
    @Expose
    private HelpData helpData;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public HelpData getHelpData() {
        return helpData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setHelpData(HelpData helpData) {
        this.helpData = helpData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
