/*
 * Gson model for the registration reply, holding the success flag, a message, a data string, the
 * new-user marker and the hub status, each with a matching getter and setter. Unlike the profile
 * classes it is not Parcelable and has no Parcel code.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRegistrationResponse {
    /**
     * Boxed Boolean, so a reply without this key gives null, and a caller that unboxes it must
     * guard against that.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private String data;
    /**
     * Kept as a string rather than a boolean, so callers compare its text; it is null when the key
     * is absent.
     */
    @SerializedName("is_new_user")
    @Expose
    private String is_new_user;

    @SerializedName("hub_status")
    @Expose
    private String hub_status;

    public String getData() {
        return data;
    }

    public String getHub_status() {
        return hub_status;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHub_status(String hub_status) {
        this.hub_status = hub_status;
    }

    public void setIs_new_user(String is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
