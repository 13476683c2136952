/*
 * Describes one hub read by Gson. It holds the hub's id, name and type, city, locality, state and
 * pin code, latitude and longitude, two slot time strings, and an isSelected flag. Getters and
 * setters only pass values through, and setSelected lets the app mark a hub as chosen locally.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Office {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("hub_type")
    @Expose
    private String hubType;
    /**
     * A primitive boolean, so it is false when the key is missing or null. setSelected changes
     * only this object's copy.
     */
    @SerializedName("is_selected")
    @Expose
    private boolean isSelected;
    /**
     * Typed as Object, so Gson's default handling stores a JSON number as a Double, a JSON string
     * as a String and null as null. Callers must check the runtime type before using latitude or
     * longitude as a number.
     */
    @SerializedName("latitude")
    @Expose
    private Object latitude;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("longitude")
    @Expose
    private Object longitude;
    @SerializedName("pin_code")
    @Expose
    private String pinCode;
    /**
     * The two slot times are plain strings; this class does not parse or order them.
     */
    @SerializedName("slot_1_time")
    @Expose
    private String slot1Time;
    @SerializedName("slot_2_time")
    @Expose
    private String slot2Time;
    @SerializedName("state")
    @Expose
    private String state;

    public String getCity() {
        return city;
    }

    public String getHubId() {
        return hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public String getHubType() {
        return hubType;
    }

    public Object getLatitude() {
        return latitude;
    }

    public String getLocality() {
        return locality;
    }

    public Object getLongitude() {
        return longitude;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getSlot1Time() {
        return slot1Time;
    }

    public String getSlot2Time() {
        return slot2Time;
    }

    public String getState() {
        return state;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setHubType(String hubType) {
        this.hubType = hubType;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSlot1Time(String slot1Time) {
        this.slot1Time = slot1Time;
    }

    public void setSlot2Time(String slot2Time) {
        this.slot2Time = slot2Time;
    }

    public void setState(String state) {
        this.state = state;
    }
}
