/*
 * Holds the name and profile strings of a theme event's platinum winner, filled by Gson and
 * carried between Android components as a Parcelable. There are no setters, so the values come
 * only from JSON or from a Parcel.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user winning the platinum theme of a theme event.
 */
public class FreeToolsThemeEventPlatinumWinnerUser implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("profile")
    @Expose
    private String profile;

    /**
     * This no-arg constructor serves Gson; the fields stay null until the JSON fills them.
     */
    public FreeToolsThemeEventPlatinumWinnerUser() {
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing name and then profile must match the reads in the Parcel constructor. Swapping
        // the order on one side swaps the two values after unparceling.
        dest.writeString(this.name);
        dest.writeString(this.profile);
    }

    protected FreeToolsThemeEventPlatinumWinnerUser(Parcel in) {
        this.name = in.readString();
        this.profile = in.readString();
    }

    public static final Creator<FreeToolsThemeEventPlatinumWinnerUser> CREATOR = new Creator<FreeToolsThemeEventPlatinumWinnerUser>() {
        @Override
        public FreeToolsThemeEventPlatinumWinnerUser createFromParcel(Parcel source) {
            return new FreeToolsThemeEventPlatinumWinnerUser(source);
        }

        @Override
        public FreeToolsThemeEventPlatinumWinnerUser[] newArray(int size) {
            return new FreeToolsThemeEventPlatinumWinnerUser[size];
        }
    };
}
