/*
 * Carries the charges for one private-kitchen plan as five strings that Gson reads from JSON, and
 * flattens them into an Android Parcel so the object can move between components. writeToParcel
 * and the Parcel constructor must keep the same field order, because Parcel reads are positional
 * and carry no field names.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateKitchenPlanCharges implements Parcelable {
    @SerializedName("durationDays")
    @Expose
    private String durationDays;

    @SerializedName("durationDates")
    @Expose
    private String durationDates;

    @SerializedName("costPerDay")
    @Expose
    private String costPerDay;

    @SerializedName("totalCost")
    @Expose
    private String totalCost;

    @SerializedName("planName")
    @Expose
    private String planName;

    /**
     * Gson can use this no-argument constructor, and any key missing from the JSON leaves its
     * field null.
     */
    public PrivateKitchenPlanCharges() {
    }

    public String getCostPerDay() {
        return costPerDay;
    }

    public String getDurationDates() {
        return durationDates;
    }

    public String getDurationDays() {
        return durationDays;
    }

    public String getPlanName() {
        return planName;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setCostPerDay(String costPerDay) {
        this.costPerDay = costPerDay;
    }

    public void setDurationDates(String durationDates) {
        this.durationDates = durationDates;
    }

    public void setDurationDays(String durationDays) {
        this.durationDays = durationDays;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as durationDays, durationDates, costPerDay, totalCost, then planName,
        // and the Parcel constructor reads them back in exactly that order. If two lines are
        // swapped on one side only, each value lands in the wrong field without any error.
        dest.writeString(this.durationDays);
        dest.writeString(this.durationDates);
        dest.writeString(this.costPerDay);
        dest.writeString(this.totalCost);
        dest.writeString(this.planName);
    }

    /**
     * Rebuilds an instance from a Parcel by reading the five strings in write order. A null
     * written by writeString comes back as null.
     */
    public PrivateKitchenPlanCharges(Parcel in) {
        this.durationDays = in.readString();
        this.durationDates = in.readString();
        this.costPerDay = in.readString();
        this.totalCost = in.readString();
        this.planName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PrivateKitchenPlanCharges> CREATOR = new Parcelable.Creator<PrivateKitchenPlanCharges>() {
        @Override
        public PrivateKitchenPlanCharges createFromParcel(Parcel source) {
            return new PrivateKitchenPlanCharges(source);
        }

        @Override
        public PrivateKitchenPlanCharges[] newArray(int size) {
            return new PrivateKitchenPlanCharges[size];
        }
    };
}
