/*
 * Carries a user id and a new-user flag between Android components through a Parcel; CREATOR
 * rebuilds instances with the Parcel constructor.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class UsersData implements Parcelable {
    public static final Parcelable.Creator<UsersData> CREATOR
            = new Parcelable.Creator<UsersData>() {
        public UsersData createFromParcel(Parcel in) {
            return new UsersData(in);
        }

        public UsersData[] newArray(int size) {
            return new UsersData[size];
        }
    };
    private Boolean is_new_user;
    private String user_id;

    public UsersData(String user_id, Boolean is_new_user) {
        this.user_id = user_id;
        this.is_new_user = is_new_user;
    }

    public Boolean getIs_new_user() {
        return is_new_user;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setIs_new_user(Boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, string then value, must match the reads in the Parcel constructor. If
        // the order differs, the fields come back swapped or corrupt.
        dest.writeString(user_id);
        // Uses writeValue instead of writeBoolean so that a null Boolean survives the round trip.
        dest.writeValue(is_new_user);
    }

    public UsersData(Parcel in) {
        this.user_id = in.readString();
        this.is_new_user = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
