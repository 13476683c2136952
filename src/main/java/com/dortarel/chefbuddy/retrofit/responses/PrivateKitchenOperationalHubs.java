/*
 * Groups two lists of hub id and name pairs decoded by Gson, one from the JSON "apartments" array
 * and one from "individual_residencies", and makes both Parcelable. Both lists share the element
 * type PrivateKitchenOperationalApartments, so an entry carries no mark of which list it came
 * from.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrivateKitchenOperationalHubs implements Parcelable {

    @SerializedName("apartments")
    @Expose
    private ArrayList<PrivateKitchenOperationalApartments> pkOperationalApartments;

    @SerializedName("individual_residencies")
    @Expose
    private ArrayList<PrivateKitchenOperationalApartments> pkOperationalindividualResidences;

    /**
     * Getters return the stored lists themselves, so changing a returned list changes this object.
     * A key missing from the JSON yields null, not an empty list.
     */
    public ArrayList<PrivateKitchenOperationalApartments> getPkOperationalApartments() {
        return pkOperationalApartments;
    }

    public ArrayList<PrivateKitchenOperationalApartments> getPkOperationalindividualResidences() {
        return pkOperationalindividualResidences;
    }

    public void setPkOperationalApartments(ArrayList<PrivateKitchenOperationalApartments> pkOperationalApartments) {
        this.pkOperationalApartments = pkOperationalApartments;
    }

    public void setPkOperationalindividualResidences(ArrayList<PrivateKitchenOperationalApartments> pkOperationalindividualResidences) {
        this.pkOperationalindividualResidences = pkOperationalindividualResidences;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The apartments list is written first, then the individual residences, and the Parcel
        // constructor reads them back in that order. Each writeTypedList writes a size, or -1 for
        // a null list, so a null list comes back null and an empty list comes back empty.
        dest.writeTypedList(this.pkOperationalApartments);
        dest.writeTypedList(this.pkOperationalindividualResidences);
    }

    public PrivateKitchenOperationalHubs() {
    }

    public PrivateKitchenOperationalHubs(Parcel in) {
        this.pkOperationalApartments = in.createTypedArrayList(PrivateKitchenOperationalApartments.CREATOR);
        this.pkOperationalindividualResidences = in.createTypedArrayList(PrivateKitchenOperationalApartments.CREATOR);
    }

    public static final Parcelable.Creator<PrivateKitchenOperationalHubs> CREATOR = new Parcelable.Creator<PrivateKitchenOperationalHubs>() {
        @Override
        public PrivateKitchenOperationalHubs createFromParcel(Parcel source) {
            return new PrivateKitchenOperationalHubs(source);
        }

        @Override
        public PrivateKitchenOperationalHubs[] newArray(int size) {
            return new PrivateKitchenOperationalHubs[size];
        }
    };
}
