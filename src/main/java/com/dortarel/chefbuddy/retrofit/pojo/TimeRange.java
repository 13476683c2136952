package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;

/**
 * The delivery time range of a store collection ("range"): the same start and end time pair as a
 * live store's delivery time range.
 */
public class TimeRange extends FreeToolsLiveStoreDeliveryTimeRange {

    public TimeRange() {
    }

    public TimeRange(Parcel in) {
        super(in);
    }

    public static final Creator<TimeRange> CREATOR = new Creator<TimeRange>() {
        @Override
        public TimeRange createFromParcel(Parcel source) {
            return new TimeRange(source);
        }

        @Override
        public TimeRange[] newArray(int size) {
            return new TimeRange[size];
        }
    };
}
