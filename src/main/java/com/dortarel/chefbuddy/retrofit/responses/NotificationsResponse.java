/*
 * Holds a parsed reply: a boxed success flag and a NotificationsDataKey object taken from the
 * "data" key, both read through plain getters.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private NotificationsDataKey data;

    public Boolean getSuccess() {
        return success;
    }

    public NotificationsDataKey getData() {
        return data;
    }
}
