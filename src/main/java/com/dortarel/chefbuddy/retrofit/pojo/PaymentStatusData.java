/*
 * Carries a status string and a timestamp string, decoded from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentStatusData implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    /**
     * Reads timestamp first and status second, mirroring writeToParcel; swapping either order
     * would silently exchange the two values.
     */
    public PaymentStatusData(Parcel in) {
        timestamp = in.readString();
        status = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild instances from a Parcel, so it must stay
     * public static final.
     */
    public static final Creator<PaymentStatusData> CREATOR = new Creator<PaymentStatusData>() {
        @Override
        public PaymentStatusData createFromParcel(Parcel in) {
            return new PaymentStatusData(in);
        }

        @Override
        public PaymentStatusData[] newArray(int size) {
            return new PaymentStatusData[size];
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

    /**
     * Zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(timestamp);
        parcel.writeString(status);
    }
}
