/*
 * Holds the start and end of a delivery window as strings exactly as they arrive under "startTime"
 * and "endTime", with no parsing or checks. It is Parcelable so it can sit inside
 * FreeToolsLiveStoreDeliveryDetails when that object is parceled.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsLiveStoreDeliveryTimeRange implements Parcelable {

    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public FreeToolsLiveStoreDeliveryTimeRange() {
    }

    /**
     * Reads the start first, then the end, matching writeToParcel; swapping either side would
     * silently swap the two times.
     */
    public FreeToolsLiveStoreDeliveryTimeRange(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset bound travels as null and comes back as null.
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    public static final Creator<FreeToolsLiveStoreDeliveryTimeRange> CREATOR = new Creator<FreeToolsLiveStoreDeliveryTimeRange>() {
        @Override
        public FreeToolsLiveStoreDeliveryTimeRange createFromParcel(Parcel source) {
            return new FreeToolsLiveStoreDeliveryTimeRange(source);
        }

        @Override
        public FreeToolsLiveStoreDeliveryTimeRange[] newArray(int size) {
            return new FreeToolsLiveStoreDeliveryTimeRange[size];
        }
    };
}
