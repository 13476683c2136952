/*
 * Gson target for the active-chef list reply, holding the "data" object, a message and a success
 * flag. Unlike the response classes around it, it does not implement Parcelable.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.dortarel.chefbuddy.retrofit.pojo.ActiveChefData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveChefListResponse {

    @SerializedName("data")
    @Expose
    private ActiveChefData data;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * This is a Boolean wrapper, so an absent key leaves it null. Unboxing getSuccess() in a
     * condition then throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public ActiveChefData getActiveChefData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setActiveChefData(ActiveChefData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
