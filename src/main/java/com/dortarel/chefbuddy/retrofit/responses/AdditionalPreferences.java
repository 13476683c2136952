/*
 * Holds one preference option's id and name from JSON, plus a selection flag kept on the device.
 * Parcelable lets options be written to and read from a Parcel together with their selection.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of the foody's preferences; selected is only set on the device.
 */
public class AdditionalPreferences implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, then selected as one byte (true becomes 1, false becomes 0); the Parcel
     * constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected AdditionalPreferences(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Any non-zero byte reads as true, so the 1 written for a selected option comes back as
        // true.
        this.selected = in.readByte() != 0;
    }

    /**
     * Android uses this static field to rebuild options, and arrays of them, from a Parcel.
     */
    public static final Creator<AdditionalPreferences> CREATOR = new Creator<AdditionalPreferences>() {
        @Override
        public AdditionalPreferences createFromParcel(Parcel source) {
            return new AdditionalPreferences(source);
        }

        @Override
        public AdditionalPreferences[] newArray(int size) {
            return new AdditionalPreferences[size];
        }
    };
}
