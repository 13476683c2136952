/*
 * Holds one shipping address and carries it between Android components as a Parcelable. Gson reads
 * it from JSON keys such as door_no and email_id. All eleven fields are strings, so missing keys
 * leave them null. writeToParcel writes the fields in a fixed sequence, the Parcel constructor
 * reads them in that same sequence, and CREATOR lets Android rebuild single objects and arrays.
 * The empty constructor lets an address be built field by field through the setters.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAddressResponseData implements Parcelable{
    /**
     * Kept as a String even though it is an identifier, so it round-trips through the Parcel with
     * writeString like every other field.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("door_no")
    @Expose
    private String door_no;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email_id")
    @Expose
    private String email_id;
    @SerializedName("street")
    @Expose
    private String street;
    /**
     * Stored as text, so leading zeros and any formatting in the code are kept exactly as sent.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;

    /**
     * Leaves every field null until the setters or Gson fill them.
     */
    public ShippingAddressResponseData() {
       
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

    public String getUser_id() {
        return user_id;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes user_id, name, door_no, mobile, email_id, street, pincode, locality, landmark, city
     * and state in that order, and ignores the flags argument. A null field is written as a null
     * string and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeString(name);
        parcel.writeString(door_no);
        parcel.writeString(mobile);
        parcel.writeString(email_id);
        parcel.writeString(street);
        parcel.writeString(pincode);
        parcel.writeString(locality);
        parcel.writeString(landmark);
        parcel.writeString(city);
        parcel.writeString(state);
    }
    public static final Parcelable.Creator<ShippingAddressResponseData> CREATOR = new Parcelable.Creator<ShippingAddressResponseData>() {
        public ShippingAddressResponseData createFromParcel(Parcel in) {
            return new ShippingAddressResponseData(in);
        }

        public ShippingAddressResponseData[] newArray(int size) {
            return new ShippingAddressResponseData[size];
        }
    };

    /**
     * Reads the eleven strings back in the order writeToParcel wrote them. A new field must go at
     * the same position in both methods, or every later value shifts by one slot; for example,
     * adding one before street would make street receive the old email_id slot's neighbour.
     */
    public ShippingAddressResponseData(Parcel parcel) {
       user_id = parcel.readString();
       name = parcel.readString();
       door_no = parcel.readString();
       mobile = parcel.readString();
       email_id = parcel.readString();
       street = parcel.readString();
       pincode = parcel.readString();
       locality = parcel.readString();
       landmark = parcel.readString();
       city = parcel.readString();
       state = parcel.readString();
    }
}
