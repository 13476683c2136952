/*
 * Records one status entry as a timestamp string and a status string, parsed by Gson from the
 * timestamp and status keys.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements both Parcelable and Serializable, so it can be written either through a Parcel or
 * through Java object serialization; the latter works here because both fields are Strings, and
 * the static CREATOR is not part of the serialized state.
 */
public class FreeToolsStoreOrderStatusHistory implements Parcelable, Serializable {
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("status")
    @Expose
    private String status;

    public FreeToolsStoreOrderStatusHistory() {}

    /**
     * Reads timestamp before status, matching writeToParcel; both are strings, so a swapped order
     * would exchange them without any error.
     */
    public FreeToolsStoreOrderStatusHistory(Parcel in) {
        timestamp = in.readString();
        status = in.readString();
    }

    public static final Creator<FreeToolsStoreOrderStatusHistory> CREATOR = new Creator<FreeToolsStoreOrderStatusHistory>() {
        @Override
        public FreeToolsStoreOrderStatusHistory createFromParcel(Parcel in) {
            return new FreeToolsStoreOrderStatusHistory(in);
        }

        @Override
        public FreeToolsStoreOrderStatusHistory[] newArray(int size) {
            return new FreeToolsStoreOrderStatusHistory[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        dest.writeString(status);
    }
}
