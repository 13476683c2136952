/*
 * Carries the ordering user's name, read by Gson from the "name" key, and parcels it as one
 * string, so the Parcel constructor reads exactly one string back.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSummaryNodeOrderUser implements Parcelable{

    @SerializedName("name")
    @Expose
    private String name;

    public AccountSummaryNodeOrderUser() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * writeString accepts null and readString then returns null, so a missing name stays null
     * through the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    public AccountSummaryNodeOrderUser(Parcel in) {
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountSummaryNodeOrderUser> CREATOR = new Parcelable.Creator<AccountSummaryNodeOrderUser>() {
        @Override
        public AccountSummaryNodeOrderUser createFromParcel(Parcel source) {
            return new AccountSummaryNodeOrderUser(source);
        }

        @Override
        public AccountSummaryNodeOrderUser[] newArray(int size) {
            return new AccountSummaryNodeOrderUser[size];
        }
    };
}
