/*
 * Holds a single TimeRange under the JSON key range and can be written to and rebuilt from an
 * Android Parcel.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectionTime implements Parcelable {

    @SerializedName("range")
    @Expose
    private TimeRange timeRange;

    public CollectionTime() {
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public int describeContents() {
        return 0;
    }

    // write your object's data to the passed-in Parcel
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable records the concrete class name before the contents, and writes a null
        // marker when timeRange is null.
        out.writeParcelable(timeRange, flags);
    }

    public static final Parcelable.Creator<CollectionTime> CREATOR
            = new Parcelable.Creator<CollectionTime>() {
        public CollectionTime createFromParcel(Parcel in) {
            return new CollectionTime(in);
        }

        public CollectionTime[] newArray(int size) {
            return new CollectionTime[size];
        }
    };

    public CollectionTime(Parcel in) {
        // The class loader taken from FreeToolsLiveStoreItemDetails resolves the written class
        // name, so TimeRange must be loadable by it; a null written earlier reads back as null.
        timeRange = in.readParcelable(FreeToolsLiveStoreItemDetails.class.getClassLoader());
    }

}
