/*
 * Holds a live store's address as Gson fields and moves it between Android components as a
 * Parcelable. The Java names and JSON keys differ: addressLine1 maps to "apartment" and
 * addressLine2 to "landmark", so the annotations, not the names, decide the JSON shape. Only
 * addressText and addressLine1 have getters; the other fields leave the object through Gson or the
 * Parcel. writeToParcel and the Parcel constructor handle the eight fields in one order, and both
 * sides must keep it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The address of a live store.
 */
public class FreeToolsStoreAddress implements Parcelable {

    @SerializedName("addressText")
    @Expose
    private String addressText;

    @SerializedName("apartment")
    @Expose
    private String addressLine1;

    @SerializedName("landmark")
    @Expose
    private String addressLine2;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("zip")
    @Expose
    private String zip;

    /**
     * Serialized as a JSON array of numbers; a null list is left out under Gson's default
     * settings.
     */
    @SerializedName("longLat")
    @Expose
    private ArrayList<Double> longLat;

    public FreeToolsStoreAddress() {
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setLongLat(ArrayList<Double> longLat) {
        this.longLat = longLat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressText);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.zip);
        // writeList stores a count and then each element with a type tag, so the Double values
        // come back unchanged.
        dest.writeList(this.longLat);
    }

    protected FreeToolsStoreAddress(Parcel in) {
        this.addressText = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        this.zip = in.readString();
        // readList only appends into an existing list, so a fresh list is created first. A null
        // longLat, written with count -1, therefore reads back as an empty list rather than null.
        this.longLat = new ArrayList<>();
        in.readList(this.longLat, Double.class.getClassLoader());
    }

    public static final Creator<FreeToolsStoreAddress> CREATOR = new Creator<FreeToolsStoreAddress>() {
        @Override
        public FreeToolsStoreAddress createFromParcel(Parcel source) {
            return new FreeToolsStoreAddress(source);
        }

        @Override
        public FreeToolsStoreAddress[] newArray(int size) {
            return new FreeToolsStoreAddress[size];
        }
    };
}
