/*
 * Pairs a date keyword with the list of Notification objects given under it. The list stays null
 * when the JSON omits the notifications key, so callers must check it before iterating.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsDatum {
    @SerializedName("date_keyword")
    @Expose
    private String dateKeyword;
    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications = null;

    public String getDateKeyword() {
        return dateKeyword;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setDateKeyword(String dateKeyword) {
        this.dateKeyword = dateKeyword;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }
}
