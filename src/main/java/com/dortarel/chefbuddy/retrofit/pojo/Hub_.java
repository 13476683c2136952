/*
 * Describes a hub: id, name, locality, city, state, pin code, coordinates, two slot times and a
 * type, filled by Gson from the annotated keys. It implements Parcelable so a hub can pass between
 * Android components. writeToParcel and the Parcel constructor handle nine string fields in one
 * fixed order, which must match in both. Latitude and longitude are declared as Object and are
 * neither written nor read there, so a hub rebuilt from a Parcel has both as null.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hub_ implements Parcelable {

    @SerializedName("hub_id")
    @Expose
    private String hubId;
    @SerializedName("hub_name")
    @Expose
    private String hubName;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("pin_code")
    @Expose
    private String pinCode;
    /**
     * Because the type is Object, Gson keeps whatever JSON value it finds: a number arrives as a
     * Double, a string as a String, and the field is null when the key is missing.
     */
    @SerializedName("latitude")
    @Expose
    private Object latitude;
    @SerializedName("longitude")
    @Expose
    private Object longitude;
    /**
     * Both slot times are held as strings exactly as they arrive, and nothing here parses them.
     */
    @SerializedName("slot_1_time")
    @Expose
    private String slot1Time;
    @SerializedName("slot_2_time")
    @Expose
    private String slot2Time;
    @SerializedName("hub_type")
    @Expose
    private String hubType;

    public Hub_() {
    }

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

    public void setSlot1Time(String slot1Time) {
        this.slot1Time = slot1Time;
    }

    public void setSlot2Time(String slot2Time) {
        this.slot2Time = slot2Time;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
       return 0;
    }

    /**
     * The read order is hubId, hubName, locality, pinCode, city, hubType, slot1Time, slot2Time,
     * state. This follows the write order, not the declaration order, so pinCode is read fourth
     * although it is declared sixth.
     */
    public Hub_(Parcel in)
    {
        this.hubId = in.readString();
        this.hubName = in.readString();
        this.locality = in.readString();
        this.pinCode = in.readString();
        this.city = in.readString();
        this.hubType = in.readString();
        this.slot1Time = in.readString();
        this.slot2Time = in.readString();
        this.state = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This writes in the same order that the Parcel constructor reads. A new field must be
        // written and read at the same position, or every later string shifts into the wrong
        // field.
        dest.writeString(this.hubId);
        dest.writeString(this.hubName);
        dest.writeString(this.locality);
        dest.writeString(this.pinCode);
        dest.writeString(this.city);
        dest.writeString(this.hubType);
        dest.writeString(this.slot1Time);
        dest.writeString(this.slot2Time);
        dest.writeString(this.state);

    }

    /**
     * Android finds this by name to unparcel a Hub_: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<Hub_> CREATOR = new Parcelable.Creator<Hub_>() {
        @Override
        public Hub_ createFromParcel(Parcel source) {
            return new Hub_(source);
        }

        @Override
        public Hub_[] newArray(int size) {
            return new Hub_[size];
        }
    };
}
