/*
 * Pairs a server cuisine with a selection flag and makes the whole object Parcelable, so a picked
 * list can move between screens with its flags kept.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cuisine, with a client-side selected flag for the pickers.
 */
public class CuisineData implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Carries no Gson annotations, unlike id and name; it is still written to the parcel below.
     */
    private boolean selected;

    public CuisineData() {
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, selected must match the read order in the Parcel constructor;
        // reordering one side mixes up the fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected CuisineData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<CuisineData> CREATOR = new Creator<CuisineData>() {
        @Override
        public CuisineData createFromParcel(Parcel source) {
            return new CuisineData(source);
        }

        @Override
        public CuisineData[] newArray(int size) {
            return new CuisineData[size];
        }
    };
}
