/*
 * Describes collection days as a list of DayRange objects and a list of day-of-week integers,
 * filled by Gson from the ranges and daysOfWeek keys and able to travel in an Android Parcel.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CollectionDate implements Parcelable {

    @SerializedName("ranges")
    @Expose
    private List<DayRange> dayRanges;
    @SerializedName("daysOfWeek")
    @Expose
    private List<Integer> daysOfWeek;

    public CollectionDate() {
    }

    public List<DayRange> getDayRanges() {
        return dayRanges;
    }

    public List<Integer> getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDayRanges(List<DayRange> dayRange) {
        this.dayRanges = dayRange;
    }

    public void setDaysOfWeek(List<Integer> daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public int describeContents() {
        return 0;
    }

    // write your object's data to the passed-in Parcel
    public void writeToParcel(Parcel out, int flags) {
        // The Parcel constructor reads in this same order, days of week first and then ranges, so
        // the two methods must be changed together.
        out.writeList(daysOfWeek);
        out.writeTypedList(dayRanges);
    }

    public static final Parcelable.Creator<CollectionDate> CREATOR
            = new Parcelable.Creator<CollectionDate>() {
        public CollectionDate createFromParcel(Parcel in) {
            return new CollectionDate(in);
        }

        public CollectionDate[] newArray(int size) {
            return new CollectionDate[size];
        }
    };

    public CollectionDate(Parcel in) {
        // readList only appends, so a fresh list is made first; a daysOfWeek that was null when
        // written comes back as an empty list, while a null dayRanges comes back null from
        // createTypedArrayList.
        daysOfWeek = new ArrayList<>();
        in.readList(daysOfWeek, null);
        dayRanges = in.createTypedArrayList(DayRange.CREATOR);

    }

}
