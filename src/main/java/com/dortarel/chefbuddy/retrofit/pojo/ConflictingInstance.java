/*
 * Describes one conflict reported in JSON, with its date, hub id, hub name and message as strings,
 * plus a client-side assortedDateString.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConflictingInstance {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Has no Gson annotations and is initialised here rather than from JSON, so it is non-null
     * until a caller passes null to setAssortedDateString; nothing in this class derives it from
     * date.
     */
    private String assortedDateString = "";

    public String getAssortedDateString() {
        return assortedDateString;
    }

    public String getDate() {
        return date;
    }

    public String getHubId() {
        return hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getMessage() {
        return message;
    }

    public void setAssortedDateString(String assortedDateString) {
        this.assortedDateString = assortedDateString;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
