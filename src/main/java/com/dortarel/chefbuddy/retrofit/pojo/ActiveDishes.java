/*
 * Gson model of a chef's dishes, split into today's, tomorrow's and requested lists, plus a nudge
 * status and text. It also implements Parcelable so it can travel in Intents and Bundles.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * Android rebuilds instances through CREATOR.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveDishes implements Parcelable {

    @Expose
    @SerializedName("today_dishes")
    private List<Dish> todayDishes = null;

    @Expose
    @SerializedName("tomorrow_dishes")
    private List<Dish> tomorrowDishes = null;

    @Expose
    @SerializedName("requests")
    private List<Dish> requests = null;

    /**
     * can_nudge arrives as a string, not a boolean, and is kept as text.
     */
    @Expose
    @SerializedName("can_nudge")
    private String nudgeStatus;

    @Expose
    @SerializedName("nudge_description")
    private String nudgeDescription;

    /**
     * No-argument constructor for Gson and plain construction; the Parcel constructor below is a
     * separate path.
     */
    public ActiveDishes() {
    }

    public String getNudgeDescription() {
        return nudgeDescription;
    }

    public String getNudgeStatus() {
        return nudgeStatus;
    }

    public List<Dish> getRequests() {
        return requests;
    }

    public List<Dish> getTodayDishes() {
        return todayDishes;
    }

    public List<Dish> getTomorrowDishes() {
        return tomorrowDishes;
    }

    public void setNudgeDescription(String nudgeDescription) {
        this.nudgeDescription = nudgeDescription;
    }

    public void setNudgeStatus(String nudgeStatus) {
        this.nudgeStatus = nudgeStatus;
    }

    public void setRequests(List<Dish> requests) {
        this.requests = requests;
    }

    public void setTodayDishes(List<Dish> todayDishes) {
        this.todayDishes = todayDishes;
    }

    public void setTomorrowDishes(List<Dish> tomorrowDishes) {
        this.tomorrowDishes = tomorrowDishes;
    }


    /**
     * Android looks up this exact public static field named CREATOR when unparceling, and newArray
     * supports parcelled arrays of this type.
     */
    public static final Creator<ActiveDishes> CREATOR =
            new Creator<ActiveDishes>() {
                @Override
                public ActiveDishes createFromParcel(Parcel in) {
                    return new ActiveDishes(in);
                }

                @Override
                public ActiveDishes[] newArray(int size) {
                    return new ActiveDishes[size];
                }
            };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: three Dish lists, then the two strings. A new field
        // must be written and read at the same position in both methods. A null list is written as
        // a length of -1 and comes back as null.
        dest.writeTypedList(todayDishes);
        dest.writeTypedList(tomorrowDishes);
        dest.writeTypedList(requests);
        dest.writeString(nudgeStatus);
        dest.writeString(nudgeDescription);
    }

    public ActiveDishes(Parcel in) {
        // Requires Dish to be Parcelable with its own CREATOR. The rebuilt lists are ArrayLists,
        // whatever list type Gson first created.
        todayDishes = in.createTypedArrayList(Dish.CREATOR);
        tomorrowDishes = in.createTypedArrayList(Dish.CREATOR);
        requests = in.createTypedArrayList(Dish.CREATOR);
        nudgeStatus = in.readString();
        nudgeDescription = in.readString();
    }
}
