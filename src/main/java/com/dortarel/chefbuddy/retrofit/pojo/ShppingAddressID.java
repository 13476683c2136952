/*
 * Wraps the address_id string of a JSON response, which Gson fills through the no-argument
 * constructor. The object can pass between Android components as a Parcelable whose parcel holds
 * that single string.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShppingAddressID implements Parcelable {
    public ShppingAddressID() {
    }

    @SerializedName("address_id")
    @Expose
    private String address_id;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * Reads the one string written by writeToParcel; a null address_id comes back as null.
     */
    public ShppingAddressID(Parcel in) {
        address_id = in.readString();
    }

    public static final Creator<ShppingAddressID> CREATOR = new Creator<ShppingAddressID>() {
        @Override
        public ShppingAddressID createFromParcel(Parcel in) {
            return new ShppingAddressID(in);
        }

        @Override
        public ShppingAddressID[] newArray(int size) {
            return new ShppingAddressID[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_id);
    }
}
