/*
 * Holds a parsed body with a primitive success flag, a message and the
 * FreeToolsActiveOrderCountData read from the JSON key "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsActiveOrderCountResponse {

    /**
     * False when the key is absent, since a primitive cannot be null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when "data" is missing, so read the counts only after a null check.
     */
    @SerializedName("data")
    @Expose
    private FreeToolsActiveOrderCountData freeToolsActiveOrderCountData;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public FreeToolsActiveOrderCountData getFreeToolsActiveOrderCountData() {
        return freeToolsActiveOrderCountData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFreeToolsActiveOrderCountData(FreeToolsActiveOrderCountData freeToolsActiveOrderCountData) {
        this.freeToolsActiveOrderCountData = freeToolsActiveOrderCountData;
    }
}
