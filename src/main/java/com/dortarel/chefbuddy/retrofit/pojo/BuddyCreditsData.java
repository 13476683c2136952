/*
 * Gson model of a response envelope with a message, a success flag and a "data" object bound to
 * CreditsData; any key absent from the JSON leaves its field null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuddyCreditsData {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * SerializedName fixes the JSON key, so renaming this field does not change the mapping.
     */
    @SerializedName("data")
    @Expose
    private CreditsData creaditsData;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public CreditsData getCreaditsData() {
        return creaditsData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCreaditsData(CreditsData creaditsData) {
        this.creaditsData = creaditsData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
