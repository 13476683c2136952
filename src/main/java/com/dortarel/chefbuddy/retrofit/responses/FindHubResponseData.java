/*
 * Describes a hub by id, name and address, with buddies, foodies and kitchens values kept as
 * strings and a numeric city id. It is filled from JSON by Gson or built through the all-fields
 * constructor. It also travels through an Android Parcel: writeToParcel writes the six strings and
 * then the int, and the Parcel constructor, called by CREATOR, reads them back in that order.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindHubResponseData implements Parcelable {

    @SerializedName("hub_id")
    @Expose
    private String hub_id;
    @SerializedName("hub_name")
    @Expose
    private String hub_name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("buddies")
    @Expose
    private String buddies;
    @SerializedName("foodies")
    @Expose
    private String foodies;
    @SerializedName("kitchens")
    @Expose
    private String kitchens;
    /**
     * A primitive int, so a missing city_id yields 0 rather than null.
     */
    @SerializedName("city_id")
    @Expose
    private int city_id;

    /**
     * Takes every field in the order in which they are parcelled, so an instance can be built
     * without JSON.
     */
    public FindHubResponseData(String hub_id, String hub_name, String address, String buddies, String foodies, String kitchens, int city_id) {
        this.hub_id = hub_id;
        this.hub_name = hub_name;
        this.address = address;
        this.buddies = buddies;
        this.foodies = foodies;
        this.kitchens = kitchens;
        this.city_id = city_id;
    }

    public String getAddress() {
        return address;
    }

    public String getBuddies() {
        return buddies;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getFoodies() {
        return foodies;
    }

    public String getHub_id() {
        return hub_id;
    }

    public String getHub_name() {
        return hub_name;
    }

    public String getKitchens() {
        return kitchens;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuddies(String buddies) {
        this.buddies = buddies;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setFoodies(String foodies) {
        this.foodies = foodies;
    }

    public void setHub_id(String hub_id) {
        this.hub_id = hub_id;
    }

    public void setHub_name(String hub_name) {
        this.hub_name = hub_name;
    }

    public void setKitchens(String kitchens) {
        this.kitchens = kitchens;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format: hub_id, hub_name, address, buddies, foodies, then
        // city_id. Moving one line without moving the matching read in the Parcel constructor
        // shifts every later value into the wrong field.
        parcel.writeString(hub_id);
        parcel.writeString(hub_name);
        parcel.writeString(address);
        parcel.writeString(buddies);
        parcel.writeString(foodies);
        parcel.writeString(kitchens);
        parcel.writeInt(city_id);
    }

    public FindHubResponseData(Parcel in) {
        hub_id = in.readString();
        hub_name = in.readString();
        address = in.readString();
        buddies = in.readString();
        foodies = in.readString();
        kitchens = in.readString();
        // The int comes last, matching writeInt. Reading it earlier would take string data as a
        // number.
        city_id = in.readInt();
    }

    public static final Creator<FindHubResponseData> CREATOR = new Creator<FindHubResponseData>() {
        @Override
        public FindHubResponseData createFromParcel(Parcel in) {
            return new FindHubResponseData(in);
        }

        @Override
        public FindHubResponseData[] newArray(int size) {
            return new FindHubResponseData[size];
        }
    };
}
