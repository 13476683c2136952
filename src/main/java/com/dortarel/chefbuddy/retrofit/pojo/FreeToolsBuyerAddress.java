/*
 * Holds a buyer's door number and apartment or locality as Gson fields, and lets the pair move
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the two strings in the same order. CREATOR is the field the platform calls to rebuild an
 * instance.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A buyer's address: door number and apartment or locality.
 */
public class FreeToolsBuyerAddress implements Parcelable {

    @SerializedName("doorNumber")
    @Expose
    private String doorNumber;

    @SerializedName("apartmentLocality")
    @Expose
    private String apartmentLocality;

    /**
     * This no-arg constructor serves Gson and any code that builds an address and fills it through
     * the setters.
     */
    public FreeToolsBuyerAddress() {
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getApartmentLocality() {
        return apartmentLocality;
    }

    public void setApartmentLocality(String apartmentLocality) {
        this.apartmentLocality = apartmentLocality;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout: doorNumber first, then apartmentLocality.
        // Null strings pass through as null.
        dest.writeString(this.doorNumber);
        dest.writeString(this.apartmentLocality);
    }

    protected FreeToolsBuyerAddress(Parcel in) {
        this.doorNumber = in.readString();
        this.apartmentLocality = in.readString();
    }

    public static final Creator<FreeToolsBuyerAddress> CREATOR = new Creator<FreeToolsBuyerAddress>() {
        @Override
        public FreeToolsBuyerAddress createFromParcel(Parcel source) {
            return new FreeToolsBuyerAddress(source);
        }

        @Override
        public FreeToolsBuyerAddress[] newArray(int size) {
            return new FreeToolsBuyerAddress[size];
        }
    };
}
