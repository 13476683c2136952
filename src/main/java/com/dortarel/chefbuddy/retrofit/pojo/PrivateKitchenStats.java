/*
 * Holds dashboard counters for a private kitchen: total members, members who joined today, total
 * service charge saved and unread notifications. Gson maps each value from JSON as a string.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data model for the Private Kitchen Stats.
 */

public class PrivateKitchenStats {

    /**
     * Stored as a String; parse it before comparing or summing it, for example with
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    @SerializedName("members_count")
    @Expose
    private String membersCount;

    @SerializedName("members_joined_today_count")
    @Expose
    private String membersJoinedTodayCount;

    /**
     * Kept as text, so any formatting or currency handling is up to the caller, and nothing here
     * checks that it is a number.
     */
    @SerializedName("total_service_charge_saved")
    @Expose
    private String totalServiceChargeSaved;

    @SerializedName("unread_notifications_count")
    @Expose
    private String unreadNotificationsCount;

    public String getMembersCount() {
        return membersCount;
    }
    public String getMembersJoinedTodayCount() {
        return membersJoinedTodayCount;
    }
    public String getTotalServiceChargeSaved() {
        return totalServiceChargeSaved;
    }
    public String getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }
    public void setMembersCount(String membersCount) {
        this.membersCount = membersCount;
    }
    public void setMembersJoinedTodayCount(String membersJoinedTodayCount) {
        this.membersJoinedTodayCount = membersJoinedTodayCount;
    }
    public void setTotalServiceChargeSaved(String totalServiceChargeSaved) {
        this.totalServiceChargeSaved = totalServiceChargeSaved;
    }
    public void setUnreadNotificationsCount(String unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
    }
}
