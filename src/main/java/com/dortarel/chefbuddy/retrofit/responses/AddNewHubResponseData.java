/*
 * Holds the hub and city ids returned after adding a hub. Gson reads them from "hub_id" and
 * "city_id", and the object parcels them as two ints.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNewHubResponseData implements Parcelable {

    /**
     * These are primitive ints, so a missing key leaves 0 rather than null.
     */
    @SerializedName("hub_id")
    @Expose
    private int hub_id;

    @SerializedName("city_id")
    @Expose
    private int city_id;


    /**
     * There is no no-argument constructor, so Gson does not run this constructor when parsing; it
     * sets the two fields by reflection.
     */
    public AddNewHubResponseData(int hub_id, int city_id) {
        this.hub_id = hub_id;
        this.city_id = city_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getHub_id() {
        return hub_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setHub_id(int hub_id) {
        this.hub_id = hub_id;
    }

    /**
     * hub_id goes first and city_id second, and the Parcel constructor reads them in that order.
     * Swapping one side would silently exchange the ids: hub 4, city 9 would come back as hub 9,
     * city 4.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hub_id);
        dest.writeInt(this.city_id);
    }

    public AddNewHubResponseData(Parcel in) {
        this.hub_id = in.readInt();
        this.city_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AddNewHubResponseData> CREATOR = new Parcelable.Creator<AddNewHubResponseData>() {
        @Override
        public AddNewHubResponseData createFromParcel(Parcel source) {
            return new AddNewHubResponseData(source);
        }

        @Override
        public AddNewHubResponseData[] newArray(int size) {
            return new AddNewHubResponseData[size];
        }
    };
}
