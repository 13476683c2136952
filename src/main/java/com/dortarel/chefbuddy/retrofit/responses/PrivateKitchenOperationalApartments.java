/*
 * Pairs a hub id with a hub name decoded by Gson from JSON and makes the pair Parcelable.
 * PrivateKitchenOperationalHubs holds lists of these pairs.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchenOperationalApartments implements Parcelable {
    @SerializedName("hub_name")
    @Expose
    private String hubName;

    @SerializedName("hub_id")
    @Expose
    private String hubId;

    public String getHubId() {
        return hubId;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes hubId before hubName, the reverse of the field declarations. The Parcel
        // constructor reads in this same order, and that agreement is what matters: swapping one
        // side alone would put each value into the other field.
        dest.writeString(this.hubId);
        dest.writeString(this.hubName);
    }

    public PrivateKitchenOperationalApartments() {
    }

    public PrivateKitchenOperationalApartments(Parcel in) {
        this.hubId = in.readString();
        this.hubName = in.readString();
    }

    /**
     * PrivateKitchenOperationalHubs uses this CREATOR to rebuild its lists of this type through
     * createTypedArrayList.
     */
    public static final Parcelable.Creator<PrivateKitchenOperationalApartments> CREATOR = new Parcelable.Creator<PrivateKitchenOperationalApartments>() {
        @Override
        public PrivateKitchenOperationalApartments createFromParcel(Parcel source) {
            return new PrivateKitchenOperationalApartments(source);
        }

        @Override
        public PrivateKitchenOperationalApartments[] newArray(int size) {
            return new PrivateKitchenOperationalApartments[size];
        }
    };
}
