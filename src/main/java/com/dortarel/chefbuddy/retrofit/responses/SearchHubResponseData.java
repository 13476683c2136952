/*
 * Carries one hub entry from a search response and passes it between Android components as a
 * Parcelable. Gson fills it from JSON keys, or the six-argument constructor builds it.
 * writeToParcel and the Parcel constructor form a pair: the first writes hub_id as an int followed
 * by five strings, and the second reads them back in the same sequence. CREATOR is the hook
 * Android uses to rebuild single instances and arrays from a Parcel.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchHubResponseData implements Parcelable{
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city_id")
    @Expose
    private String city_id;
    /**
     * A primitive int, so it reads 0 rather than null when the JSON has no hub_id key.
     */
    @SerializedName("hub_id")
    @Expose
    private int hub_id;
    @SerializedName("hub_name")
    @Expose
    private String hub_name;
    @SerializedName("hub_type")
    @Expose
    private String hub_type;
    @SerializedName("pin_code")
    @Expose
    private String pin_code;

    /**
     * Takes its arguments in the same order writeToParcel writes the fields, which differs from
     * the order the fields are declared.
     */
    public SearchHubResponseData(int hub_id,String hub_name, String address,String city_id,   String pin_code,String hub_type) {
        this.hub_id = hub_id;
        this.hub_name = hub_name;
        this.address = address;
        this.city_id = city_id;
        this.pin_code = pin_code;
        this.hub_type = hub_type;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_id() {
        return city_id;
    }

    public int getHub_id() {
        return hub_id;
    }

    public String getHub_name() {
        return hub_name;
    }

    public String getHub_type() {
        return hub_type;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setHub_id(int hub_id) {
        this.hub_id = hub_id;
    }

    public void setHub_name(String hub_name) {
        this.hub_name = hub_name;
    }

    public void setHub_type(String hub_type) {
        this.hub_type = hub_type;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly, because a Parcel stores values
     * without names. Swapping address and city_id in only one of the two methods would silently
     * swap their values on the receiving side. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(hub_id);
        parcel.writeString(hub_name);
        parcel.writeString(address);
        parcel.writeString(city_id);
        parcel.writeString(pin_code);
        parcel.writeString(hub_type);
    }
    public static final Parcelable.Creator<SearchHubResponseData> CREATOR = new Parcelable.Creator<SearchHubResponseData>() {
        public SearchHubResponseData createFromParcel(Parcel in) {
            return new SearchHubResponseData(in);
        }

        public SearchHubResponseData[] newArray(int size) {
            return new SearchHubResponseData[size];
        }
    };

    public SearchHubResponseData(Parcel parcel) {
        hub_id = parcel.readInt();
        hub_name = parcel.readString();
        address = parcel.readString();
        city_id = parcel.readString();
        pin_code = parcel.readString();
        hub_type = parcel.readString();
    }
}
