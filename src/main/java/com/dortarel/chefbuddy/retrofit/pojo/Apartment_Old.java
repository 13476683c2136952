/*
 * Holds one hub location as Gson maps it from JSON: name, type, id, state, city, locality, pin
 * code, latitude and longitude. It also carries two slot time strings and a selection flag. Unlike
 * ApartmentInstanceData, the selection here comes from the JSON key "is_selected" rather than
 * being local-only state. Every value except the flag is kept as the raw string received, so
 * callers parse coordinates or times themselves. The class is neither Serializable nor Parcelable,
 * so an instance cannot be placed in an Android Bundle as is.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Apartment_Old {

    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("pin_code")
    @Expose
    private String pinCode;
    /**
     * Coordinates arrive and stay as strings; they must be parsed before any distance or map use.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("hub_type")
    @Expose
    private String hubType;
    /**
     * Slot times are stored unparsed in whatever text form the server sends.
     */
    @SerializedName("slot_1_time")
    @Expose
    private String slot1Time;
    @SerializedName("slot_2_time")
    @Expose
    private String slot2Time;
    /**
     * Read from the JSON key, and false when the key is absent.
     */
    @SerializedName("is_selected")
    @Expose
    private boolean isSelected;

    public String getHubName() {
        return hubName;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getLocality() {
        return locality;
    }

    public String getHubId() {
        return hubId;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getHubType() {
        return hubType;
    }

    public String getSlot1Time() {
        return slot1Time;
    }

    public String getSlot2Time() {
        return slot2Time;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongitude(String longitude) {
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
