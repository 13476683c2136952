/*
 * Carries a count of active buddies as a string and two nullable Boolean flags from JSON. It
 * implements Parcelable so it can be written into an Android Parcel and rebuilt from one.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: the string
 * first, then is_notified_buddies, then is_preferences_set. Any change in one order must be made
 * in the other.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoDishesData implements Parcelable {
    @SerializedName("total_active_buddies")
    @Expose
    private String total_active_buddies;
    /**
     * A boxed Boolean, so a missing key gives null rather than false, and callers must check for
     * null before unboxing.
     */
    @SerializedName("is_notified_buddies")
    @Expose
    private Boolean is_notified_buddies;
    @SerializedName("is_preferences_set")
    @Expose
    private Boolean is_preferences_set;

    public NoDishesData(String total_active_buddies, Boolean is_notified_buddies, Boolean is_preferences_set) {
        this.total_active_buddies = total_active_buddies;
        this.is_notified_buddies = is_notified_buddies;
        this.is_preferences_set = is_preferences_set;
    }

    public Boolean getIs_notified_buddies() {
        return is_notified_buddies;
    }

    public Boolean getIs_preferences_set() {
        return is_preferences_set;
    }

    public String getTotal_active_buddies() {
        return total_active_buddies;
    }

    public void setIs_notified_buddies(Boolean is_notified_buddies) {
        this.is_notified_buddies = is_notified_buddies;
    }

    public void setIs_preferences_set(Boolean is_preferences_set) {
        this.is_preferences_set = is_preferences_set;
    }

    public void setTotal_active_buddies(String total_active_buddies) {
        this.total_active_buddies = total_active_buddies;
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the Parcel constructor,
     * and to allocate typed arrays of them.
     */
    public static final Creator<NoDishesData> CREATOR = new Creator<NoDishesData>() {
        @Override
        public NoDishesData createFromParcel(Parcel parcel) {
            return new NoDishesData(parcel);
        }

        @Override
        public NoDishesData[] newArray(int i) {
            return new NoDishesData[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(total_active_buddies);
        // writeValue records a type marker before the value, so a null Boolean is written and read
        // back as null rather than failing.
        parcel.writeValue(is_notified_buddies);
        parcel.writeValue(is_preferences_set);
    }

    public NoDishesData(Parcel parcel) {
        this.total_active_buddies = parcel.readString();
        this.is_notified_buddies = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
        this.is_preferences_set = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
    }
}
