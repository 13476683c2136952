/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip through a Parcel yields a fresh, empty Hub.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hub of a user profile ("hubs" in UserProfileData).
 */
public class Hub implements Parcelable {

    public Hub() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected Hub(Parcel in) {
    }

    /**
     * Android uses this to rebuild a Hub or a Hub array from a Parcel, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<Hub> CREATOR = new Creator<Hub>() {
        @Override
        public Hub createFromParcel(Parcel source) {
            return new Hub(source);
        }

        @Override
        public Hub[] newArray(int size) {
            return new Hub[size];
        }
    };
}
