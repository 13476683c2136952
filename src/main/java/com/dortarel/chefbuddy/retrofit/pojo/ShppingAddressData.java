/*
 * Holds one shipping address plus a token as eleven text fields. The first constructor sets all of
 * them at once, and the getters and setters read or replace them one at a time. Instances can pass
 * between Android components as a Parcelable. writeToParcel writes the fields as strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ShppingAddressData implements Parcelable {
    private String token;
    private String name;
    private String mobile;
    private String email_id;
    private String door_no;
    private String street;
    private String landmark;
    private String locality;
    private String pincode;
    private String state;
    private String city;

    /**
     * Takes every field by position, and all eleven arguments are Strings, so swapping two of them
     * still compiles and stores each value under the other field. Any argument may be null, and a
     * null field comes back as null after parceling.
     */
    public ShppingAddressData(String token, String name, String mobile, String email_id, String door_no, String street, String landmark, String locality, String pincode, String state, String city) {
        this.token = token;
        this.name = name;
        this.mobile = mobile;
        this.email_id = email_id;
        this.door_no = door_no;
        this.street = street;
        this.landmark = landmark;
        this.locality = locality;
        this.pincode = pincode;
        this.state = state;
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getDoor_no() {
        return door_no;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLocality() {
        return locality;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getToken() {
        return token;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDoor_no(String door_no) {
        this.door_no = door_no;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Reads in the order token, name, mobile, email_id, door_no, street, landmark, locality,
     * pincode, state, city, which is exactly the order writeToParcel writes. The parcel carries no
     * field names, so adding, removing or reordering a field on only one side shifts every later
     * value into the wrong field.
     */
    public ShppingAddressData(Parcel in) {
        token = in.readString();
        name = in.readString();
        mobile = in.readString();
        email_id = in.readString();
        door_no = in.readString();
        street = in.readString();
        landmark = in.readString();
        locality = in.readString();
        pincode = in.readString();
        state = in.readString();
        city = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances from a parcel; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<ShppingAddressData> CREATOR = new Creator<ShppingAddressData>() {
        @Override
        public ShppingAddressData createFromParcel(Parcel in) {
            return new ShppingAddressData(in);
        }

        @Override
        public ShppingAddressData[] newArray(int size) {
            return new ShppingAddressData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor reads, so the two lists must
        // change together.
        dest.writeString(token);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(email_id);
        dest.writeString(door_no);
        dest.writeString(street);
        dest.writeString(landmark);
        dest.writeString(locality);
        dest.writeString(pincode);
        dest.writeString(state);
        dest.writeString(city);
    }
}
