/*
 * Wraps a response code together with one nested kitchen-and-chef detail record taken from the
 * private_kitchen JSON key, and passes both through an Android Parcel. The nested record is
 * written with writeParcelable and read back with its class's loader, so it travels as a full
 * object inside the same parcel.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivatenKitchenNChefDetailsData implements Parcelable {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("private_kitchen")
    @Expose
    private PrivatenKitchenNChefDetails pkNChefDetails;


    public PrivatenKitchenNChefDetailsData() {
    }

    public String getCode() {
        return code;
    }

    public PrivatenKitchenNChefDetails getPkNChefDetails() {
        return pkNChefDetails;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPkNChefDetails(PrivatenKitchenNChefDetails pkNChefDetails) {
        this.pkNChefDetails = pkNChefDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // The record is written after code, so the constructor must read code first.
        dest.writeParcelable(this.pkNChefDetails, flags);
    }

    public PrivatenKitchenNChefDetailsData(Parcel in) {
        this.code = in.readString();
        // Returns null when the record was null at write time, so callers of getPkNChefDetails
        // must allow for null.
        this.pkNChefDetails = in.readParcelable(PrivatenKitchenNChefDetails.class.getClassLoader());
    }

    public static final Creator<PrivatenKitchenNChefDetailsData> CREATOR = new Creator<PrivatenKitchenNChefDetailsData>() {
        @Override
        public PrivatenKitchenNChefDetailsData createFromParcel(Parcel source) {
            return new PrivatenKitchenNChefDetailsData(source);
        }

        @Override
        public PrivatenKitchenNChefDetailsData[] newArray(int size) {
            return new PrivatenKitchenNChefDetailsData[size];
        }
    };
}
