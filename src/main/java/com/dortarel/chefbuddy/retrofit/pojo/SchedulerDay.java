/*
 * Represents one day of a schedule: a yyyy-MM-dd date string and the timeslots Gson reads for it,
 * plus a local flag telling whether any slot is marked as added to the cart.
 * updateInstanceSelected derives that flag from the timeslots, so it has to be called again after
 * slots change their cart state. The class is Parcelable, writing date, slots and flag in a fixed
 * order that the Parcel constructor reads back, and ASC_COMPARATOR orders days by their parsed
 * date.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SchedulerDay implements Parcelable {

    public static final Parcelable.Creator<SchedulerDay> CREATOR = new Parcelable.Creator<SchedulerDay>() {
        @Override
        public SchedulerDay createFromParcel(Parcel source) {
            return new SchedulerDay(source);
        }

        @Override
        public SchedulerDay[] newArray(int size) {
            return new SchedulerDay[size];
        }
    };
    /**
     * ASC_COMPARATOR compares two SchedulerDay objects based on their date
     */
    public static final Comparator<? super SchedulerDay> ASC_COMPARATOR =
            new Comparator<SchedulerDay>() {
                // Parses both date strings as yyyy-MM-dd in GMT and compares the Date values, so
                // an earlier day gives a negative result; if either string fails to parse, the
                // pair counts as equal (0) instead of throwing.
                @Override
                public int compare(SchedulerDay cartWrapper, SchedulerDay t1) {
                    Date a = null, b = null;

                    try {
                        a = new DateUtil().getDateFromString("yyyy-MM-dd", "GMT", cartWrapper.getDate());
                        b = new DateUtil().getDateFromString("yyyy-MM-dd", "GMT", t1.getDate());
                        return a.compareTo(b);
                    } catch (ParseException e) {
                        return 0;
                    }
                }
            };
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("timeslots")
    private List<SchedulerTimeslot> schedulerTimeslots = null;

    /**
     * Not mapped from JSON; set by updateInstanceSelected or setInstancesSelected and kept across
     * parceling.
     */
    private boolean areInstancesSelected = false;

    /**
     * Defaults the date to the current day formatted as yyyy-MM-dd.
     */
    public SchedulerDay() {
        this.date = new DateUtil().getStringOfDate("yyyy-MM-dd", new Date());
    }

    public boolean areInstancesSelected() {
        return areInstancesSelected;
    }

    public String getDate() {
        return date;
    }

    public List<SchedulerTimeslot> getSchedulerTimeslots() {
        return schedulerTimeslots;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInstancesSelected(boolean instancesSelected) {
        areInstancesSelected = instancesSelected;
    }

    public void setSchedulerTimeslots(List<SchedulerTimeslot> schedulerTimeslots) {
        this.schedulerTimeslots = schedulerTimeslots;
    }

    /**
     * Stops at the first slot whose added-to-cart flag is true, giving true; otherwise it ends
     * false. With an empty list the loop never runs and the previous value is kept.
     */
    public void updateInstanceSelected() {
        for (int i = 0; i < schedulerTimeslots.size(); i++) {
            if (schedulerTimeslots.get(i) != null && schedulerTimeslots.get(i).getAddedToCart() != null && schedulerTimeslots.get(i).getAddedToCart() == true) {
                areInstancesSelected = true;
                break;
            } else {
                areInstancesSelected = false;
            }
        }
    }

    public void updateTimeSlot(SchedulerTimeslot timeslot, int index) {
        if (schedulerTimeslots != null) {
            schedulerTimeslots.set(index, timeslot);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeTypedList(this.schedulerTimeslots);
        dest.writeByte(this.areInstancesSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in writeToParcel's order: date, timeslot list, then the flag byte.
     */
    public SchedulerDay(Parcel parcel) {
        this.date = parcel.readString();
        this.schedulerTimeslots = parcel.createTypedArrayList(SchedulerTimeslot.CREATOR);
        this.areInstancesSelected = parcel.readByte() != 0;
    }
}
